/*
 * Warns about the network with an image confirm button and a text cancel button. Both buttons
 * ignore rapid repeat taps through ClickGuard.isFastClick. Taps are forwarded to an optional
 * OnNetworkRemindListener set through the public field.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.quatetor.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ClickGuard;

import razerdp.basepopup.BasePopupWindow;

/**
 * 网络提醒弹窗
 */
public class PopNetworkRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView cancelButton;
    /**
     * Optional. When null, confirm still dismisses the popup, while cancel does nothing at all.
     */
    public OnNetworkRemindListener listener;
    public ImageView confirmButton;

    public PopNetworkRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_network_remind);
    }

    @Override
    public final void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this);
        cancelButton = contentView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            // A fast repeat tap returns before dismissing or notifying.
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            // Confirm calls dismiss() before notifying the listener. Cancel notifies without calling
            // dismiss().
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v == cancelButton) {
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * The popup is already closed when onConfirm runs. After onCancel it stays open unless the
     * listener closes it.
     */
    public interface OnNetworkRemindListener {
        void onConfirm();

        void onCancel();
    }


}
