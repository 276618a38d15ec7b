/*
 * Two-button popup that reports the user's choice to an optional ReceiveFeedBackCallBack. The
 * change button also opens AiChangeBoardListActivityV2 for boardId. The cancel button only
 * notifies the callback. Callers set both public fields before a tap.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.net.Contact;

import razerdp.basepopup.BasePopupWindow;

public class PopReceiveFeedBack extends BasePopupWindow implements View.OnClickListener {
    public Contact.ReceiveFeedBackCallBack callback;
    public TextView toChangeButton;
    public TextView cancelButton;
    /**
     * Passed unchanged to AiChangeBoardListActivityV2.start(). It stays null unless a caller
     * assigns it.
     */
    public String boardId;

    public PopReceiveFeedBack(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_receive_feedback);
    }

    @Override
    public void onViewCreated(View contentView) {
        toChangeButton = contentView.findViewById(R.id.btn11);
        cancelButton = contentView.findViewById(R.id.btn12);
        toChangeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs first for every click, including views that match neither button.
        dismiss();
        if (v == toChangeButton) {
            // The callback is optional. The board list activity opens even when it is null.
            if (callback != null) {
                callback.onToChange();
            }
            AiChangeBoardListActivityV2.start(getContext(), boardId);
        } else if (v == cancelButton) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
