/*
 * Shows a warning popup: the constructor sets pop_video_too_long as its content, then
 * onViewCreated hooks the OK text and the close icon to onClick.
 */
package com.privatro.libaipicsing.pop;

import android.content.Context;
import android.view.View;

import com.privatro.libaipicsing.R;

import razerdp.basepopup.BasePopupWindow;

/** Tells that the chosen video is too long; OK or close dismisses it. */
public class PopVideoTooLong extends BasePopupWindow implements View.OnClickListener {

    public PopVideoTooLong(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_video_too_long));
    }

    @Override
    public void onViewCreated(View contentView) {
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
        contentView.findViewById(R.id.img_pop_close).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Either view closes the popup, because onClick ignores which view was clicked.
        dismiss();
    }
}
