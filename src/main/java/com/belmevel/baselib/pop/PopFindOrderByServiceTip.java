/*
 * Shows an order count from orderResult and one confirm button, and the back key can't close it.
 * showPopupWindow() writes getTotalNum() into the count view after the popup appears. Any click
 * dismisses the popup. A confirm click with a listener set casts the listener to
 * TransferVipCallback. It then posts a TaskDispatchRunnable with 11 to the callback's activity UI
 * thread, asks ActionRouter to update user state, and posts a SwitchActionRunnable with 13.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.CheckOrderEntities;
import com.belmevel.baselib.ui.TransferVipActivity;
import com.belmevel.baselib.utils.ActionRouter;

import razerdp.basepopup.BasePopupWindow;

import app.task.TransferVipCallback;

public class PopFindOrderByServiceTip extends BasePopupWindow implements View.OnClickListener {
    public TextView totalNumText;

    public CheckOrderEntities.ResultBean orderResult;
    public TextView sureButton;

    /**
     * Declares no methods; onClick casts the listener to TransferVipCallback, so any other
     * implementation throws ClassCastException there.
     */
    public interface FindOrderListener {

    }

    public FindOrderListener listener;

    public PopFindOrderByServiceTip(TransferVipActivity context) {
        super(context);
        setContentView(R.layout.pop_find_order_by_service_tip_layout);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onViewCreated(View view) {
        // Back press no longer dismisses this popup.
        setBackPressEnable(false);


        totalNumText=view.findViewById(R.id.tv_content2);

        sureButton=view.findViewById(R.id.tv_sure);

        sureButton.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        // The count is filled after super.showPopupWindow(), so orderResult must be set before showPopupWindow() is called. If
        // it is null, the layout's own text stays.
        super.showPopupWindow();
        if(orderResult!=null) {
            totalNumText.setText(orderResult.getTotalNum() + "");
        }
    }

    @Override
    public final void onClick(View v) {
        // super.dismiss() runs for every click, before the button check.
        super.dismiss();
        if (v == sureButton) {
            if (listener != null) {
                TransferVipCallback callback = (TransferVipCallback) listener;
                Activity activity = callback.activity;
                activity.runOnUiThread(new TaskDispatchRunnable(11, activity));
                // Runs on the calling thread, between the two posts to the activity's UI thread.
                ActionRouter.getInstance().updateUserState();
                Activity activity2 = callback.activity;
                activity2.runOnUiThread(new SwitchActionRunnable(13, activity2));
            }
        }
    }

}
