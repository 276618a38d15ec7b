package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

public class PopBoardVideoBornReminder extends BasePopupWindow implements View.OnClickListener {

    public PopBoardVideoBornReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(2131559013);
    }

    @Override
    public final void onViewCreated(View contentView) {
        TextView tvHint = (TextView) contentView.findViewById(2131364114);

        // The hint text is the only clickable view, and any click on it just calls dismiss().
        tvHint.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }


}
