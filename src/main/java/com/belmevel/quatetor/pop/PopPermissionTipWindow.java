/*
 * Popup that shows a permission tip message, with popup fade disabled. The constructor inflates
 * the layout, whose view setup stores the message TextView, then writes the given text into it.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;


public class PopPermissionTipWindow extends BasePopupWindow implements View.OnClickListener {
    public TextView messageText;

    public PopPermissionTipWindow(Activity activity, String msg) {
        super(activity);
        setContentView(onCreateContentView());
        // requireNonNull throws NullPointerException for a null activity, but only after
        // super(activity) and setContentView have already run.
        activity = java.util.Objects.requireNonNull(activity);
        // messageText is assigned only in onViewCreated(), so onViewCreated() must have run by this point or setText gets
        // null.
        messageText.setText(msg);
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_permission_tip);
    }

    @Override
    public final void onViewCreated(View contentView) {
        setPopupFadeEnable(false);
        messageText = contentView.findViewById(R.id.tv_lazy);
    }

    @Override
    public final void onClick(View v) {
    }
}
