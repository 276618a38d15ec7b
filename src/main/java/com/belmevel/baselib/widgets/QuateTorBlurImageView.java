/*
 * Shows an image file blurred. Below API 31 the file is decoded, turned upright from its EXIF data
 * and blurred through RenderScript into a second bitmap, which is handed to ImageLoader. From API
 * 31 a RenderEffect blur is set on the view itself and ImageLoader loads the path. Empty paths,
 * and names whose last dot-separated part is exactly "mp4", are ignored.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;

/**
 * 高斯模糊图
 */
public class QuateTorBlurImageView extends AppCompatImageView {
    /**
     * Holds whatever AiFuncUtils.weakContext returns; the RenderScript context and the ImageLoader
     * calls use it.
     */
    public final Context context;

    public QuateTorBlurImageView(Context context) {
        this(context, null);
    }

    public QuateTorBlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorBlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    /**
     * 模糊显示图片，Android 12 及以上使用 RenderEffect，以下使用 RenderScript
     */
    public final void blurImage(final String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        String fileName = FileUtils.getFileNameFromPath(imgPath);
        // The split uses a literal dot, and the check below is case-sensitive. A name with no dot
        // yields the whole name, and "clip.MP4" gives "MP4", which does not match.
        String[] split = fileName.split("\\.");
        String fileFormat = split[split.length - 1];
        if (fileFormat.equals("mp4")) {
            return;
        }
        if (Build.VERSION.SDK_INT < 31) {
            Bitmap inputBitmap = BitmapFactory.decodeFile(imgPath);
            inputBitmap = FileUtils.rotateBitmapByExif(imgPath, inputBitmap);
            // This tests the value returned by rotateBitmapByExif, so it catches both an
            // undecodable file and a null from the rotation step.
            if (inputBitmap == null) {
                return;
            }
            // Serves only as the destination bitmap. The blurred pixels are copied into it after
            // the kernel runs.
            Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap); // 创建输出位图
            // 创建 RenderScript ，输入和输出内存分配
            RenderScript rs = RenderScript.create(context);

            // U8_4 is four 8-bit channels per pixel, the element layout an ARGB_8888 bitmap
            // allocation uses.
            ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            Allocation input = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation output = Allocation.createFromBitmap(rs, outputBitmap);

            // 设置高斯模糊半径，0.0f到25.0f之间有意义的值
            intrinsicBlur.setRadius(25.0f);

            intrinsicBlur.setInput(input);

            // 将结果图像复制到位图
            intrinsicBlur.forEach(output);
            // forEach writes into the output Allocation only. Without copyTo, outputBitmap would
            // keep the unblurred pixels.
            output.copyTo(outputBitmap);

            // 释放 RenderScript
            rs.destroy();
            ImageLoader.loadImageWithOptions(context, this, outputBitmap, false, false);
        } else {
            // A 100 px radius on both axes, with mirrored edges. The effect stays on the view, so
            // anything later drawn in it is blurred as well.
            RenderEffect blurEffect = RenderEffect.createBlurEffect(100, 100, Shader.TileMode.MIRROR);
            setRenderEffect(blurEffect);
            // The raw path is passed here, so this branch applies no EXIF rotation of its own.
            ImageLoader.loadImageWithOptions(context, this, imgPath, false, false);
        }
    }
}
