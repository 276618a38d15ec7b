/*
 * Clips the image view's drawing to a rectangle with four separately sized rounded corners, read
 * from layout attributes. It can also load a stored picture by database id, crop it, show it,
 * write the crop back over the same file and mark the record as clipped. onDraw rebuilds clipPath
 * from bounds and the four radii before the image is drawn. setClipImageMark opens the shared DAO
 * session in GreenDaoMigrator on first use and leaves clipOneVOne telling whether the last crop
 * came out square.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import app.db.DaoSessionFactory;
import androidx.appcompat.widget.AppCompatImageView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;

import androidx.core.util.Preconditions;
import devlog.DevLogger;
import com.belmevel.baselib.utils.ImageLoader;

import org.greenrobot.greendao.AbstractDao;

import com.belmevel.baselib.utils.FileUtils;

/**
 * 自定义圆角、宽高Clip的 对应裁剪图片模块
 */
public class QuateTorClipCornerImageView extends AppCompatImageView {
    public Context context;
    /**
     * When it is above zero it seeds all four corners, and each corner's own attribute can still
     * override it.
     */
    public int cornerRadius;
    public float topLeftRadius, topRightRadius;  //上方两个圆角的自定义设置
    public float bottomLeftRadius, bottomRightRadius;  //下方两个圆角的自定义设置
    public Path clipPath;
    public RectF bounds;
    /**
     * Cleared at the start of setClipImageMark and set only after a crop whose width equals its
     * height, so it stays false when decoding fails.
     */
    public boolean clipOneVOne;
    public Bitmap bitmap;

    public QuateTorClipCornerImageView(Context context) {
        this(context,null);
    }

    public boolean getIsClipOneVOne(){
        return clipOneVOne;
    }

    public QuateTorClipCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorClipCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = Preconditions.checkNotNull(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorClipCornerImageView);
        //索引 0：统一圆角
        this.cornerRadius = typedArray.getDimensionPixelSize(0,this.cornerRadius);
        // The field starts at 0, so without attribute 0 the radii stay 0 unless set one by one;
        // for example a uniform 8px with attribute 4 at 12px gives 12px top-left and 8px for the
        // rest.
        if (cornerRadius>0){
            topLeftRadius = cornerRadius;
            topRightRadius = cornerRadius;
            bottomLeftRadius = cornerRadius;
            bottomRightRadius = cornerRadius;
        }
        this.topLeftRadius = typedArray.getDimensionPixelSize(4,(int) topLeftRadius);

        this.topRightRadius = typedArray.getDimensionPixelSize(5,(int) topRightRadius);

        this.bottomLeftRadius = typedArray.getDimensionPixelSize(1,(int) bottomLeftRadius);

        this.bottomRightRadius = typedArray.getDimensionPixelSize(2,(int) bottomRightRadius);
        //索引 3 的布尔属性读取后暂未使用
        typedArray.getBoolean(3, false);
        // From API 31 TypedArray is AutoCloseable and close() releases it; older releases need
        // recycle().
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.S){
            typedArray.close();
        }else {
            typedArray.recycle();
        }

        // Allocated once and reused by every onDraw, which resets the path and refills the rect.
        clipPath = new Path();
        bounds = new RectF();
    }

    public void setClipImageMark(long picId){
        QuateTorClipCornerImageView.this.clipOneVOne = false;
        String path = null;

        // The session is opened lazily once and kept in GreenDaoMigrator for later calls.
        if (GreenDaoMigrator.daoSession==null){
            // Stored in a static field, so every later caller reuses this session.
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao<AiPicDbDataEntity, Long> dao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
        // Loads the row by primary key; its picFilePath is both where the image is read from and
        // where the crop is written.
        AiPicDbDataEntity entity = dao.load(picId);
        path = entity.picFilePath;

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        DevLogger.log("devlog 图片路径 = "+path);
        if (bitmap == null){
            return;
        }
        int clipX = 0;
        int clipY = 0;
        int outHeight = bitmap.getHeight();
        // A 512-pixel-high bitmap keeps its full height, and any other height loses 38 rows; for
        // example 600 becomes 562.
        if (outHeight == 512){
            outHeight = bitmap.getHeight();
        }else {
            outHeight = (bitmap.getHeight()-38);
        }
        int outWidth = bitmap.getWidth();
        int imgWidth = entity.pictureWidth;
        // The recorded height minus 38 is compared with outHeight below.
        int imgHeight = entity.pictureHeight-38;
        DevLogger.log("devlog bitmap 尺寸"+" - "+"x："+ clipX + " | "+"y："+clipY);
        DevLogger.log("devlog bitmap 尺寸"+" - "+"宽度："+ imgWidth + " | "+"高度："+imgHeight);
        DevLogger.log("devlog originalBitmap 尺寸"+" - "+"宽度："+ outWidth + " | "+"高度："+outHeight);
        // outWidth already equals the bitmap width, so this branch only corrects the stored
        // record.
        if (outWidth != imgWidth){
            outWidth = bitmap.getWidth();
            DevLogger.log("devlog bitmap 宽度尺寸不一致");
            //记录的宽与位图不一致时，补上最新的宽尺寸
            entity.pictureWidth = outWidth;
        }
        // Example: for a 600-high bitmap a record of 600 gives 562 on both sides, so the crop
        // trims 38 bottom rows. A record of 500 gives 462, so outHeight reverts to 600, nothing is
        // trimmed and the record becomes 638.
        if (outHeight != imgHeight){
            outHeight = bitmap.getHeight();
            DevLogger.log("devlog bitmap 高度尺寸不一致");
            //记录的高与位图不一致时，补上最新的高尺寸
            imgHeight = bitmap.getHeight()+38;
            entity.pictureHeight = imgHeight;
        }

        //把原始大小的bitmap重新裁剪一下
        bitmap = Bitmap.createBitmap(bitmap,clipX,clipY,outWidth,outHeight);
        // The crop starts at (0,0), so trimmed rows come off the bottom. The file is then
        // overwritten, so the next call decodes the already cropped image.
        QuateTorClipCornerImageView.this.setImageBitmap(bitmap);

        //把裁剪后的图片文件保存到本地
        FileUtils.saveBitmapAsPng(bitmap,path);

        // The update also persists any width or height corrections made above.
        entity.isClipMark = true;
        dao.update(entity);
        //记录裁剪后的图片宽高比是否为1:1
        clipOneVOne = outWidth == outHeight;
    }

    public void setImageGlide(String url) {
        ImageLoader.loadImageWithCacheFlag(this.context, this, url, true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Bounds are refreshed on every draw so that size changes are picked up.
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        bounds.set(0,0,viewWidth,viewHeight);

        // addRoundRect expects x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left; both values of a pair are equal, so each corner is circular.
        float[] radians = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius,bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };

        clipPath.reset();
        clipPath.addRoundRect(bounds,radians, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is drawn only inside the rounded shape.
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }
}
