/*
 * Shows a reminder popup from pop_video_making_remind with a check button and a close icon. Both
 * close it, and only the check button reports back through the optional listener.
 */
package com.belmevel.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoMakingRemind extends BasePopupWindow implements View.OnClickListener {

    public VideoMakingRemindListener listener;

    public TextView checkButton;

    public ImageView closeButton;

    public PopVideoMakingRemind(Context context) {
        super(context);
        setContentView(R.layout.pop_video_making_remind);
    }


    @Override
    public final void onViewCreated(View contentView) {
        checkButton = (TextView) contentView.findViewById(R.id.tv_click_check);
        closeButton = (ImageView) contentView.findViewById(R.id.img_pop_close);
        checkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Every click dismisses first. After that, onConfirm runs only for the check button and
        // only when a listener has been assigned to the public field.
        dismiss();
        if (v == checkButton) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public static interface VideoMakingRemindListener {
        public void onConfirm();
    }

}
