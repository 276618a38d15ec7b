/*
 * Popup that shows the video fail reason layout on a background from R.color.color_000000.
 * onViewCreated() looks up a single frame view, and this class registers no click listeners.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoFailReason extends BasePopupWindow implements View.OnClickListener {
    public View reasonView;

    public PopVideoFailReason(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_000000));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_video_fail_reason);
    }

    @Override
    public void onViewCreated(View contentView) {
        // Searched through the popup's own findViewById rather than contentView.
        reasonView = findViewById(R.id.mFrameLayout);
    }

    @Override
    public void onClick(View v) {

    }
}
