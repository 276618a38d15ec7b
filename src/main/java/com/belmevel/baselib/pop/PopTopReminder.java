/*
 * Shows a top reminder with one message text on a transparent background; back press and outside
 * taps cannot close it, so it stays until code calls dismiss().
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopTopReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView messageText;

    public PopTopReminder(Context base) {
        super(base);
        setContentView(R.layout.pop_layout_top_reminder);
        setBackgroundColor(base.getColor(R.color.color_trans_0));
        setBackPressEnable(false);
        setOutSideDismiss(false);
    }

    public void onViewCreated(View contentView) {
        // messageText is public, so the caller sets the message after the view is bound.
        messageText = contentView.findViewById(R.id.tv_dialog_msg);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
