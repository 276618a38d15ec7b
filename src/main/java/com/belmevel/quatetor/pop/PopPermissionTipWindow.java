package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

import common.ObjectChecks;

public class PopPermissionTipWindow extends BasePopupWindow implements View.OnClickListener {
    public TextView messageText;

    public PopPermissionTipWindow(Activity activity, String msg) {
        super(activity);
        activity = (Activity) ObjectChecks.check(activity);
        // messageText is assigned only in A(), so A() must have run by this point or setText gets
        // null.
        messageText.setText(msg);
    }


    @Override
    public final View p() {
        return h(R.layout.pop_permission_tip);
    }

    @Override
    public final void A(View contentView) {
        C(false);
        messageText = contentView.findViewById(R.id.tv_lazy);
    }

    @Override
    public final void onClick(View v) {
    }
}
