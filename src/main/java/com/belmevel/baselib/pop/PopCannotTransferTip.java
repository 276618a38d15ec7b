/*
 * A tip saying that VIP and points transfers are limited. It shows the total allowed and the
 * ordinal of the current attempt, both read from a CheckOrderEntities.ResultBean at show time. A
 * single button closes it.
 */
package com.belmevel.baselib.pop;

import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.CheckOrderEntities;
import com.belmevel.baselib.ui.TransferVipActivity;

import razerdp.basepopup.BasePopupWindow;

import app.text.TextBuilder;

public class PopCannotTransferTip extends BasePopupWindow implements View.OnClickListener {

    public TextView contentView;
    public TextView totalTimesView;
    public CheckOrderEntities.ResultBean result;

    public PopCannotTransferTip(TransferVipActivity context) {
        super(context);
        setContentView(R.layout.pop_cannot_transfer_tip_layout);
    }


    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        super.dismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        setBackPressEnable(false);
        totalTimesView = (TextView) contentView.findViewById(R.id.tv_total_times);
        // this.contentView is the TextView field; the bare contentView is the inflated root passed
        // in as the parameter.
        this.contentView = (TextView) contentView.findViewById(R.id.tv_content2);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();

        if (result != null) {
            // result must be assigned before showPopupWindow(); if it is null, both labels keep
            // the text from the layout.
            totalTimesView.setText(TextBuilder.start("VIP及点数转移仅支持").append(result.getTotalCanReplaceNum()).append("次,当前第").toString());
            // The current attempt is the number used plus one. Example: a total of 3 with 2 left
            // gives (3-2)+1 = "2".
            contentView.setText(((result.getTotalCanReplaceNum() - result.getCanReplaceNum()) + 1) + "");
        }
    }


}
