/*
 * Reminder shown before leaving without saving. Cancel closes it, and confirm closes it and then
 * calls the optional LeaveListener. The "no remind" checkbox writes its state into the user data
 * held by UserManage and saves it at once.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belmevel.baselib.manager.UserManage;

import razerdp.basepopup.BasePopupWindow;

public class PopBackNotSaveReminder extends BasePopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public TextView cancelView;
    public TextView confirmView;
    public CheckBox noRemindCheck;
    /**
     * Optional; with no listener, confirm only closes the popup like cancel.
     */
    public LeaveListener leaveListener;

    public interface LeaveListener {

        void onConfirm();

    }

    public PopBackNotSaveReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(2131559008);
    }

    @Override
    public final void onViewCreated(View contentView) {
        TextView tvTitle = (TextView) contentView.findViewById(2131364485);
        cancelView = (TextView) contentView.findViewById(2131364371);
        confirmView = (TextView) contentView.findViewById(2131364673);
        noRemindCheck = (CheckBox) contentView.findViewById(2131362206);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        noRemindCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle is saved right away. The stored choice therefore holds even when the user
        // then presses cancel, and unchecking before closing sets it back to false.
        UserManage.getUserBean().hadBackNotSaveNoRemind = isChecked;
        UserManage.saveUserBean();
    }

    @Override
    public final void onClick(View view) {
        // dismiss() runs for either button. Only confirm goes on to call onConfirm, and only when a
        // listener is set.
        dismiss();
        if (view == confirmView) {
            if (leaveListener != null) {
                leaveListener.onConfirm();
            }
        }
    }


}
