/*
 * Shows a blocking loading overlay with a message text on a translucent black background, fading
 * in and out. Back press and outside taps cannot close it, so the owner has to call dismiss().
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.R;


import razerdp.basepopup.BasePopupWindow;

public class PopVideoAnalysis extends BasePopupWindow {

    public TextView loadMsgText;

    public PopVideoAnalysis(FragmentActivity base) {
        super(base);
        setContentView(R.layout.pop_video_analysis);
        setBackgroundColor(base.getColor(R.color.color_trans_black_80));
        setBackPressEnable(false);
        setOutSideDismiss(false);
    }

    public void onViewCreated(View contentView) {
        // loadMsgText is public, so the caller sets the loading message after the view is bound.
        loadMsgText = contentView.findViewById(R.id.tv_load_msg);
    }

    /**
     * Show and dismiss animators both come from AnimationHelper.AnimatorBuilder, built with the SHOW and DISMISS
     * styles respectively.
     */
    public Animator onCreateShowAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withAlpha(AlphaConfig.IN);
        return builder.toShow();
    }

    public Animator onCreateDismissAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withAlpha(AlphaConfig.OUT);
        return builder.toDismiss();
    }
}
