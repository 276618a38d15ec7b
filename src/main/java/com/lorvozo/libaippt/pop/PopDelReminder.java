/*
 * Popup that confirms a delete. Both buttons close it; confirm then reaches through
 * confirmListener, a CallbackDispatcher2 whose target is a PopPowerPointToolMore, to that menu's
 * menuChangeCallback and calls onPowerPointRemove.
 */
package com.lorvozo.libaippt.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.net.Contact;
import com.lorvozo.libaippt.R;

import app.dispatch.CallbackDispatcher2;

import razerdp.basepopup.BasePopupWindow;

public class PopDelReminder extends BasePopupWindow implements View.OnClickListener {
    public TextView confirmView;
    public TextView cancelView;
    public PopDelReminder.ConfirmListener confirmListener;

    public PopDelReminder(Activity activity) {
        super(activity);
        // Draws a translucent dark backdrop behind the dialog.
        setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
        setContentView(R.layout.pop_ppt_del_reminder);
    }

    @Override
    public void onViewCreated(View view) {
        cancelView = view.findViewById(R.id.tv_remind_cancel);
        confirmView = view.findViewById(R.id.tv_remind_correct);
        TextView tv_remind_msg = view.findViewById(R.id.tv_remind_msg);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so either button closes the popup before any callback runs.
        dismiss();
        if (v == confirmView) {
            if (this.confirmListener != null) {
                // The casts require confirmListener to be the CallbackDispatcher2 that
                // PopPowerPointToolMore assigns. A null menuChangeCallback silently skips removal.
                Contact.PowerPointMenuChangeCallBack callBack =
                        ((PopPowerPointToolMore) ((CallbackDispatcher2) confirmListener).target).menuChangeCallback;
                if (callBack != null) {
                    callBack.onPowerPointRemove();
                }
            }
        }
    }

    public interface ConfirmListener {
    }
}
