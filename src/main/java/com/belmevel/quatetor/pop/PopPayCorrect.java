/*
 * Bottom-sliding popup with a fixed layout and no controls wired in code. Outside touches are off
 * and back presses are swallowed, so it stays up until other code dismisses it, such as the
 * dismissPayCorrectPopup call in PopPaySubscribeVip.
 */
package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;


import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopPayCorrect extends BasePopupWindow {

    public PopPayCorrect(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.quatetor_pop_pay_correct);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the key never closes this popup.
        return true;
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
    public void onViewCreated(View dialog) {
    }
}
