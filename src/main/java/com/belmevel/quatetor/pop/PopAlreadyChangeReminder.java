/*
 * Two-button confirmation popup whose text view, tvContent, is exposed for callers to fill. Cancel
 * only closes it, while confirm closes it and then notifies the ConfirmListener stored in
 * onConfirm.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyChangeReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmView;
    public TextView cancelView;
    public TextView tvContent;
    /**
     * Optional; with no listener, confirm behaves exactly like cancel.
     */
    public ConfirmListener onConfirm;

    /** Runs when the user confirms. */
    public interface ConfirmListener {
        void onConfirm();
    }

    public PopAlreadyChangeReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(2131559001);
    }

    @Override
    public final void onViewCreated(View contentView) {
        tvContent = (TextView) contentView.findViewById(2131364485);
        confirmView = (TextView) contentView.findViewById(2131364673);
        cancelView = (TextView) contentView.findViewById(2131364371);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Both buttons close; confirm then runs onConfirm, if set.
        dismiss();
        if (v == confirmView && onConfirm != null) {
            onConfirm.onConfirm();
        }
    }


}
