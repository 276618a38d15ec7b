/*
 * A modal loading popup with a transparent background that ignores back presses and outside taps,
 * fading in when shown and out when dismissed. Because neither gesture closes it, whatever code
 * shows it has to dismiss it.
 */
package com.belmevel.baselib.widgets;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.content.Context;
import android.view.View;


import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup showing layout_loading_pop_view, with show and dismiss animators built by AnimationHelper.AnimatorBuilder.
 */
public class LoadingPopView extends BasePopupWindow {

    public LoadingPopView(Context context) {
        super(context);
        setContentView(R.layout.layout_loading_pop_view);
        setBackPressEnable(false);
        setOutSideDismiss(false);
        // color_trans_0 is set as the popup's background color behind the content layout.
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // Each show builds a fresh alpha animator instead of reusing one; the dismiss animator is
        // built the same way with the OUT config.
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withAlpha(AlphaConfig.IN);
        return builder.toShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withAlpha(AlphaConfig.OUT);
        return builder.toDismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {

    }

    /**
     * super.showPopupWindow() is skipped whenever isShowing() returns true.
     */
    @Override
    public final void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        super.showPopupWindow();
    }
}
