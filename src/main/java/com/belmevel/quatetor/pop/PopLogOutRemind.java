/*
 * Logout confirmation popup. It inflates pop_log_out_remind, slides up from the bottom and back
 * down, and closes on either button or a tap outside it.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belmevel.quatetor.R;


import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopLogOutRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmButton;
    public TextView cancelButton;

    public PopLogOutRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_log_out_remind);
    }

    /**
     * The slide uses view Animation translations rather than Animator ones.
     */
    @Override
    protected final Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected final Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    /**
     * Confirm and cancel share this handler, which only calls dismiss(), so both behave the same.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.log_out_button);
        cancelButton = contentView.findViewById(R.id.cancel_btn);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Outside-tap dismissal is switched on after the content views are bound.
        setOutSideDismiss(true);
    }
}
