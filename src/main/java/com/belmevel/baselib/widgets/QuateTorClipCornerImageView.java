/*
 * Image view whose content is clipped to a rounded rectangle with four corner radii from XML.
 * allCornerRadius fills all four, and each per-corner attribute can override its corner.
 * setClipImageMark looks up a picture record by id in the shared GreenDAO session and reloads its
 * file. It crops the bitmap against the stored size, shows it and overwrites the file as PNG. It
 * then marks and updates the record, and notes whether the result is square.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;

import app.dallavo.AppUtils;

import org.greenrobot.greendao.AbstractDao;

/**
 * 圆角图片视图
 */
public class QuateTorClipCornerImageView extends AppCompatImageView {
    public Context context;

    /**
     * Corner radii in pixels, all 0 unless attributes set them.
     */
    public int allCornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * Reused on every draw, so onDraw allocates only the radii array.
     */
    public Path clipPath;
    public RectF clipRect;
    /**
     * This becomes true only after setClipImageMark finds a width equal to the height.
     */
    public boolean clipOneVOne;
    public Bitmap clipBitmap;

    public boolean getIsClipOneVOne() {
        return clipOneVOne;
    }

    public QuateTorClipCornerImageView(Context context) {
        this(context, null);
    }

    public QuateTorClipCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorClipCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorClipCornerImageView);
        // The per-corner reads below use the values set here as defaults. With allCornerRadius 12
        // and topLeftRadius 4, the corners are 4, 12, 12, 12 (top-left, top-right, bottom-left,
        // bottom-right).
        allCornerRadius = typedArray.getDimensionPixelSize(R.styleable.QuateTorClipCornerImageView_allCornerRadius, allCornerRadius);
        if (allCornerRadius > 0) {
            topLeftRadius = allCornerRadius;
            topRightRadius = allCornerRadius;
            bottomLeftRadius = allCornerRadius;
            bottomRightRadius = allCornerRadius;
        }
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.QuateTorClipCornerImageView_topLeftRadius, (int) topLeftRadius);
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.QuateTorClipCornerImageView_topRightRadius, (int) topRightRadius);
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.QuateTorClipCornerImageView_bottomLeftRadius, (int) bottomLeftRadius);
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.QuateTorClipCornerImageView_bottomRightRadius, (int) bottomRightRadius);
        boolean isClipImage = typedArray.getBoolean(R.styleable.QuateTorClipCornerImageView_isClipImage, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            typedArray.close();
        } else {
            typedArray.recycle();
        }

        clipPath = new Path();
        clipRect = new RectF();
    }

    public void setImageGlide(String url) {
        ImageLoader.loadImageSimple(context, this, url);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The rounded path is rebuilt from the current size on each draw, so the corners follow
        // any resize.
        int width = this.getWidth();
        int height = this.getHeight();
        clipRect.set(0, 0, width, height);
        // addRoundRect expects x and y radius pairs clockwise from top-left, so bottom-right comes
        // before bottom-left.
        float[] radii = {topLeftRadius, topLeftRadius,  // 左上角的 x 和 y
                topRightRadius, topRightRadius, // 右上角的 x 和 y
                bottomRightRadius, bottomRightRadius, // 右下角的 x 和 y
                bottomLeftRadius, bottomLeftRadius  // 左下角的 x 和 y
        };
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);//还有另一种方向可供选择：Path.Direction.CCW 逆时针
        // The clip is set before super.onDraw, so it applies to the image. The background, drawn
        // earlier by View.draw, is not clipped.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setClipImageMark(long aiPicDbId) {
        // Cleared first, so any early return leaves it false.
        clipOneVOne = false;
        // The session is static and shared, and it is created here on first use if nothing set it
        // before.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao picDao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
        // load looks the record up by primary key.
        AiPicDbDataEntity picDbEntity = (AiPicDbDataEntity) picDao.load(aiPicDbId);
        String picPath = picDbEntity.picFilePath;

        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        bitmap = FileUtils.rotateBitmapByExif(picPath, bitmap);
        if (bitmap == null) {
            return;
        }
        int picWidth = bitmap.getWidth();
        int picHeight = bitmap.getHeight();
        // Example: a 512x550 bitmap whose record holds width 512 and height 550. entityHeight is
        // 550-38 = 512 and heightPixels is 550-38 = 512. They match, so picHeight becomes 512 and
        // the crop is 512x512.
        int entityHeight = picHeight - 38;
        // A bitmap already 512 tall keeps entityHeight at 512 instead of 474.
        if (picHeight == 512) {
            entityHeight = picHeight;
        }
        int widthPixels = picDbEntity.pictureWidth;
        int heightPixels = picDbEntity.pictureHeight - 38;
        // On a width mismatch the record takes the bitmap width. picWidth always ends up as the
        // bitmap's width.
        if (picWidth != widthPixels) {
            picDbEntity.pictureWidth = picWidth;
        } else {
            picWidth = widthPixels;
        }
        // On a height mismatch the record's height is set to the bitmap height plus 38 and
        // picHeight stays the full height, so no rows are cut.
        if (entityHeight != heightPixels) {
            picDbEntity.pictureHeight = picHeight + 38;
        } else {
            picHeight = heightPixels;
        }
        // The crop always stays in bounds. picWidth is the bitmap width, and picHeight is either
        // the bitmap height or a matched value no larger than it.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, picWidth, picHeight);
        this.setImageBitmap(newBitmap);
        // The file at picPath is overwritten, so a later call reads the cropped image.
        FileUtils.saveBitmapAsPng(newBitmap, picPath);
        picDbEntity.isClipMark = true;
        picDao.update(picDbEntity);
        // Computed from the cropped size. In the 512x550 example it is true.
        clipOneVOne = picWidth == picHeight;
    }
}
