package com.belmevel.baselib.pop;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.R;

import animation.AnimationStyle;
import animation.AnimatorBuilder;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoAnalysis extends BasePopupWindow {

    public TextView loadMsgText;

    public PopVideoAnalysis(FragmentActivity base) {
        // Dark translucent background, and false passed to both v and w.
        super(base);
        u(base.getColor(R.color.color_trans_black_80));
        v(false);
        w(false);
    }


    public View k() {
        return d(R.layout.pop_video_analysis);
    }


    public void r(View contentView) {
        loadMsgText = contentView.findViewById(R.id.tv_load_msg);
    }


    /**
     * Show and dismiss animators both come from AnimatorBuilder, built with the SHOW and DISMISS
     * styles respectively.
     */
    public Animator m() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withStyle(AnimationStyle.SHOW);
        return builder.toShow();
    }


    public Animator o() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withStyle(AnimationStyle.DISMISS);
        return builder.toDismiss();
    }
}
