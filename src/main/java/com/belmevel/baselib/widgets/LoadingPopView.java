package com.belmevel.baselib.widgets;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import animation.AnimationStyle;
import animation.AnimatorBuilder;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup showing layout_loading_pop_view, with show and dismiss animators built by AnimatorBuilder.
 */
public class LoadingPopView extends BasePopupWindow {

    public LoadingPopView(Context context) {
        super(context);
        v(false);
        w(false);
        // Background colour comes from the color_trans_0 resource.
        u(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final View k() {
        return d(R.layout.layout_loading_pop_view);
    }

    @Override
    public final Animator m() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withStyle(AnimationStyle.SHOW);
        return builder.toShow();
    }

    @Override
    public final Animator o() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withStyle(AnimationStyle.DISMISS);
        return builder.toDismiss();
    }

    /**
     * Nothing is bound to the content view.
     */
    @Override
    public final void r(View contentView) {

    }

    /**
     * super.x() is skipped whenever h() returns true.
     */
    @Override
    public final void x() {
        if (h()) {
            return;
        }
        super.x();
    }
}
