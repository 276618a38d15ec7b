package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

public class PopBoardVideoBornReminder extends BasePopupWindow implements View.OnClickListener {

    public PopBoardVideoBornReminder(Activity context) {
        super(context);
    }

    @Override
    public final View k() {
        return d(2131559013);
    }

    @Override
    public final void r(View contentView) {
        TextView tvHint = (TextView) contentView.findViewById(2131364114);

        // The hint text is the only clickable view, and any click on it just calls e().
        tvHint.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        e();
    }


}
