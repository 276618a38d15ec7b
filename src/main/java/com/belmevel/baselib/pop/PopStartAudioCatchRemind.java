/*
 * Shows a reminder from pop_audio_catch_born_remind, binding a message text and two buttons once
 * the content view is created.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Needs an Activity rather than a plain Context. Check and close both reach onClick, which calls
 * dismiss() whichever was tapped.
 */
public class PopStartAudioCatchRemind extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView checkButton;
    public TextView remindMessage;

    /**
     * The Activity goes straight to the BasePopupWindow constructor, and setContentView runs right
     * after it.
     */
    public PopStartAudioCatchRemind(Activity base) {
        super(base);
        setContentView(R.layout.pop_audio_catch_born_remind);
    }

    @Override
    public void onViewCreated(View contentView) {
        checkButton = contentView.findViewById(R.id.tv_click_check);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        // remindMessage is bound but given no text in this class; the public field leaves it to
        // the layout or the caller.
        remindMessage = contentView.findViewById(R.id.tv_remind_msg);

        checkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
