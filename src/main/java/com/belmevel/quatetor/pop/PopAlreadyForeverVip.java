/*
 * Notice popup tied to one activity, with a title and a single confirm button. Pressing confirm
 * closes the popup and finishes the activity passed to the constructor.
 */
package com.belmevel.quatetor.pop;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyForeverVip extends BasePopupWindow implements View.OnClickListener {


    public Activity activity;
    public TextView titleView;
    public TextView confirmView;

    public PopAlreadyForeverVip(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        // Assigned after setContentView, so the field is still null while onViewCreated runs; only
        // onClick reads it. The value is whatever AiFuncUtils.weakActivity returns for the given
        // activity.
        this.activity = (Activity) AiFuncUtils.weakActivity(context);
    }

    public View onCreateContentView() {
        return createPopupById(2131559003);
    }

    @Override
    public final void onViewCreated(View contentView) {
        titleView = (TextView) contentView.findViewById(2131364106);
        confirmView = (TextView) contentView.findViewById(2131364386);

        confirmView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Confirm calls dismiss() and then finishes the host activity, so the screen that opened this
        // popup closes too.
        if (view == confirmView) {
            dismiss();
            activity.finish();
        }
    }


}
