/*
 * Guide popup whose click layout, rlClickAnimLayout, dismisses it when tapped. onViewCreated()
 * turns off the base class's fade effect before wiring that tap.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoGuideStoryWindow extends BasePopupWindow implements View.OnClickListener {
    public RelativeLayout guideLayout;

    public PopVideoGuideStoryWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_video_create_guide);
    }

    @Override
    public void onViewCreated(View contentView) {
        setPopupFadeEnable(false);
        guideLayout = contentView.findViewById(R.id.rlClickAnimLayout);
        guideLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the guide layout reach here, since it is the only view with this listener.
        if (v == guideLayout) {
            dismiss();
        }
    }
}
