/*
 * Message popup with confirm and cancel buttons whose text and actions are supplied by the caller.
 * The cancel button closes the popup by default. The confirm button runs only the listener the
 * caller passes in.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView messageText;
    public TextView confirmButton;
    public TextView cancelButton;
    public String message;

    public PopReminder(Context context) {
        super(context);
        setContentView(R.layout.pop_layout_reminder);
    }

    /**
     * Only sets the text and the confirm action and blocks back press and outside taps. It does
     * not show the popup, and it relies on onViewCreated having already looked up the views.
     */
    public final void showSingleButton(String text, View.OnClickListener confirmListener) {

        this.message = text;
        this.messageText.setText(text);
        this.confirmButton.setOnClickListener(confirmListener);

        setBackPressEnable(false);
        setOutSideDismiss(false);
    }

    public final void showTwoButtons(String text,
                               View.OnClickListener confirmListener, View.OnClickListener cancelListener) {

        this.message = text;
        this.messageText.setText(text);
        this.confirmButton.setOnClickListener(confirmListener);
        // Replacing the cancel listener removes the default dismiss, so cancelListener must close
        // the popup itself if the popup should close. This path also leaves back press and outside
        // taps as they were.
        this.cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {

        messageText = contentView.findViewById(R.id.tv_dialog_msg);
        confirmButton = contentView.findViewById(R.id.tv_correct);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
    }
}
