/*
 * Bottom-sliding payment-failure popup: onViewCreated looks up its confirm and close views and
 * routes their clicks to onClick. Outside touches do not close it. Confirm asks ActionRouter to
 * update the user state without dismissing, while close dismisses.
 */
package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.belmevel.quatetor.R;
import com.belmevel.baselib.utils.ActionRouter;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopPayError extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmText;
    public ImageView closeButton;

    public PopPayError(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.quatetor_pop_pay_error);
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public void onClick(View v) {
        // Compares view identity with the fields onViewCreated set; a view matching neither does
        // nothing.
        if (v == confirmText) {
            ActionRouter.getInstance().updateUserState();
        } else if (v == closeButton) {
            // 关闭
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View dialog) {
        // The casts assume tv_confirm is a TextView and iv_close an ImageView in the layout; both
        // must exist, or setOnClickListener below fails on null.
        confirmText = (TextView) dialog.findViewById(R.id.tv_confirm);
        closeButton = (ImageView) dialog.findViewById(R.id.iv_close);

        confirmText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
