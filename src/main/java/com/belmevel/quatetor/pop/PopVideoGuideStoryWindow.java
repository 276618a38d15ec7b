package com.belmevel.quatetor.pop;

import android.view.View;
import android.widget.RelativeLayout;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Guide overlay. Only guideLayout is wired for clicks, so taps elsewhere reach no listener in this
 * class.
 */
public class PopVideoGuideStoryWindow extends BasePopupWindow implements View.OnClickListener {
    public RelativeLayout guideLayout;

    protected PopVideoGuideStoryWindow() {
        super(null);
    }

    @Override
    public View k() {
        return d(R.layout.window_video_create_guide);
    }

    @Override
    public void r(View contentView) {
        t(false);
        guideLayout = contentView.findViewById(R.id.rlClickAnimLayout);
        guideLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == guideLayout) {
            e();
            // Always ends in a NullPointerException after dismissing
            throw null;
        }
    }
}
