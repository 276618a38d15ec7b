/*
 * Shows a service update notice from pop_service_update, binding a message text and two buttons
 * once the content view is created.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Both the check and the close button go to onClick, which calls dismiss() without telling them apart.
 */
public class PopServiceUpdate extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView checkButton;
    public TextView remindMessage;

    public PopServiceUpdate(Context base) {
        super(base);
        setContentView(R.layout.pop_service_update);
    }

    /**
     * remindMessage is only looked up here and given no text; the field is public, so its content
     * is left to the layout or the caller.
     */
    public void onViewCreated(View contentView) {
        checkButton = contentView.findViewById(R.id.tv_click_check);
        remindMessage = contentView.findViewById(R.id.tv_remind_msg);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        checkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
