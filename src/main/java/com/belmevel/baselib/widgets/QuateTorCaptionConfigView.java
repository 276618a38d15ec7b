/*
 * Previews a caption over an example image and places it vertically by a ratio. It inflates a
 * layout holding a QuateTorCaptionView and an ImageView, and forwards colour, text, size and
 * background setters to them. On every layout pass the caption is moved inside a band inset by
 * limitHeight at top and bottom. locationRatio, set as a percentage, chooses the spot; the caption
 * height is captionTextSize plus the gap between the font's top metric and the measured text
 * bounds.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.ImageLayoutUtil;

import java.util.Locale;

import app.ui.binding.VideoClipBinding;

public class QuateTorCaptionConfigView extends FrameLayout {
    public final Context context;
    public VideoClipBinding binding;
    public QuateTorCaptionView captionView;
    public ImageView exampleImage;
    /**
     * Caption text size in pixels. It starts from the caption view's own size and is updated by
     * setCaptionTextSize, and onLayout uses it as the caption height.
     */
    public float captionTextSize;
    /**
     * Inset in pixels kept clear at both the top and the bottom of the view. The default is 8 dp.
     */
    public int limitHeight = ImageLayoutUtil.dpToPx(8);
    public Rect textBounds;
    public Paint.FontMetricsInt fontMetrics;
    /**
     * A value of 1.0 puts the caption's bottom at height minus limitHeight, and 0.0 puts its top
     * at limitHeight. Values in between interpolate linearly.
     */
    public float locationRatio = 1.0f;

    public QuateTorCaptionConfigView(Context context) {
        this(context, null);
    }

    public QuateTorCaptionConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorCaptionConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View rootView = inflater.inflate(R.layout.layout_ai_box_caption_config_view, this, false);

        int id = R.id.ai_box_caption;
        QuateTorCaptionView captionView1 = (QuateTorCaptionView) ViewFinder.findView(id, rootView);
        if (captionView1 != null) {
            id = R.id.img_pic_example;
            ImageView imageView = (ImageView) ViewFinder.findView(id, rootView);
            if (imageView != null) {
                binding = new VideoClipBinding((ConstraintLayout) rootView, captionView1, imageView);
                captionView = captionView1;
                exampleImage = imageView;
            }
        }
        // One check covers both lookups because exampleImage is set only when both succeed. id
        // then names the lookup that failed.
        if (exampleImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }


        // Read before any setter runs, so the first layout pass has a size to use.
        captionTextSize = captionView.getTextSize();

        addView(binding.selectRoot());
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays the children out first. The caption's vertical bounds are then overridden
        // below, while its left and right are kept.
        super.onLayout(changed, left, top, right, bottom);
        textBounds = new Rect();
        Paint paint = captionView.getPaint();
        fontMetrics = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fontMetrics);
        String text = captionView.getText().toString();
        // Bounds are measured relative to the baseline, so textBounds.top is negative, as
        // fontMetrics.top is. topBord is the gap between the two.
        paint.getTextBounds(text, 0, text.length(), textBounds);//获取文本框的边距信息
        String format1 = String.format(Locale.CHINA, "文本框边距 left = %s, top = %s, right = %s, bottom = %s",
                textBounds.left, textBounds.top, textBounds.right, textBounds.bottom);
        String format2 = String.format(Locale.CHINA, "位置信息 onLayout left = %s  top = %s  right = %s  bottom = %s", left, top, right, bottom);
        int topBord = Math.abs(fontMetrics.top - textBounds.top);
        int stHeight = (int) (captionTextSize + topBord);
        // The view height is bottom minus top. Example with height 200, limitHeight 24, stHeight
        // 60 and ratio 0.5: (200-48-60)*0.5 = 46, and 46+60+24 = 130. The caption spans 70..130,
        // centred in the 24..176 band.
        int newBottom = (int) ((bottom - top - limitHeight * 2 - stHeight) * locationRatio + stHeight + limitHeight);//位置需要加上字体的高度
        int newTop = newBottom - stHeight;
        String format3 = String.format(Locale.CHINA, "位置信息 onLayout top = %s，bottom = %s", newTop, newBottom);
        String format4 = String.format(Locale.CHINA, "文本框顶部边距 top = %s", topBord);
        captionView.layout(captionView.getLeft(), newTop, captionView.getRight(), newBottom);
    }

    public void setCaptionLocation(int tag) {
        postInvalidate();
        requestLayout();
    }

    /**
     * The percentage is inverted: 0 gives ratio 1.0 (bottom), 100 gives 0.0 (top), and 25 gives
     * 0.75.
     */
    public void setCaptionLocationRatio(float locationRatio) {
        this.locationRatio = (100 - locationRatio) / 100;
        postInvalidate();
        requestLayout();
    }

    /**
     * Only a redraw is requested here, so the new inset takes effect at the next layout pass.
     */
    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
        postInvalidate();
    }

    public void setTextInnerColor(int innerColor) {
        captionView.setTextInnerColor(innerColor);
    }

    public void setTextOutColor(int color) {
        captionView.setTextOutColor(color);
    }

    public void setCaptionBack(int resId) {
        exampleImage.setImageResource(resId);
    }

    public void setCaptionText(String text) {
        captionView.setCaptionText(text);
    }

    public void setCaptionTextSize(float textSize) {
        // The argument is in dp. QuateTorCaptionView.setTextSize(float) treats its value as pixels,
        // so the converted pixel value is passed on.
        captionTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                textSize, context.getResources().getDisplayMetrics());
        captionView.setTextSize(captionTextSize);
    }
}
