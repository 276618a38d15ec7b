package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * VideoView whose height follows its width times the aspect ratio (height / width) of the video
 * once known; until then it measures as a plain VideoView.
 */
public class ScalableVideoView extends VideoView {
    private float aspectRatio;

    public ScalableVideoView(Context context) {
        super(context);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** ratio: video height / video width; values that are not finite and positive are ignored. */
    public void setAspectRatio(float ratio) {
        if (ratio > 0 && !Float.isInfinite(ratio) && ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * aspectRatio));
    }
}
