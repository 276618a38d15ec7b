package com.belmevel.libaipicmosaic.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.libaipicmosaic.R;

import razerdp.basepopup.BasePopupWindow;

public class PopMosaicTips extends BasePopupWindow implements View.OnClickListener {

    public TextView knowButton;


    public PopMosaicTips(Context context) {
        super(context);
        setBackgroundColor(context.getColor(com.belmevel.baselib.R.color.color_trans_black_70));
        // Both flags must stay off, or the tip could be closed without pressing the button.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_mosaic_tips);
    }

    @Override
    public void onViewCreated(View parent) {
        knowButton = parent.findViewById(R.id.tv_i_know);
        knowButton.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {
        if (v == knowButton) {
            dismiss();
        }
    }

}
