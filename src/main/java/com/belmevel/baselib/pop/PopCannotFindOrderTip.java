/*
 * A tip that reports how many order lookups are used and how many remain, read from a
 * CheckOrderEntities.ResultBean. Its one button closes it, and the back key is turned off when the
 * view is created.
 */
package com.belmevel.baselib.pop;

import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.CheckOrderEntities;
import com.belmevel.baselib.ui.TransferVipActivity;

import razerdp.basepopup.BasePopupWindow;

public class PopCannotFindOrderTip extends BasePopupWindow implements View.OnClickListener {

    public TextView contentView;
    public TextView allTimesView;
    public CheckOrderEntities.ResultBean result;

    public PopCannotFindOrderTip(TransferVipActivity context) {
        super(context);
        setContentView(R.layout.pop_cannot_find_order_tip_layout);
    }


    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // The sure button is the only view wired here, so any click closes the tip.
        super.dismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        setBackPressEnable(false);
        // The parameter contentView hides the TextView field of the same name, so this.contentView
        // is needed here to store the TextView.
        this.contentView = (TextView) contentView.findViewById(R.id.tv_content2);
        allTimesView = (TextView) contentView.findViewById(R.id.tv_all_times);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();

        // result must be set before showPopupWindow(), since the texts are filled only at show
        // time. Example: totalNum 5 and canTryNum 2 show "3" as used and "2" as remaining.
        if (result != null) {
            contentView.setText((result.getTotalNum() - result.getCanTryNum()) + "");
            allTimesView.setText(result.getCanTryNum() + "");

        }
    }


}
