package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import anim.AnimationStyle;
import anim.AnimatorBuilder;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPayCorrect extends BasePopupWindow {

    public PopPayCorrect(Context context) {
        super(context);
        v(false);
        w(false);
    }

    @Override
    public View k() {
        return d(R.layout.quatetor_pop_pay_correct);
    }

    @Override
    public boolean i() {
        return true;
    }

    @Override
    public Animator m() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setStyle(AnimationStyle.ENTER);

        return animatorBuilder.build();
    }

    @Override
    public Animator o() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setStyle(AnimationStyle.EXIT);
        return animatorBuilder.buildWithDefaults();
    }

    @Override
    public void r(View dialog) {
    }
}
