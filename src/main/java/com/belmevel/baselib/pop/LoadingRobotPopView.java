package com.belmevel.baselib.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;

import anim.AnimationStyle;
import anim.AnimatorBuilder;

import razerdp.basepopup.BasePopupWindow;

/**
 * Loading popup whose messageView is filled only once r has run on the inflated content.
 */
public class LoadingRobotPopView extends BasePopupWindow {

    public TextView messageView;

    public LoadingRobotPopView(Context context) {
        super(context);
        v(false);
        w(false);
        u(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final Animator m() {
        // The show animation is an AnimatorBuilder styled SHOW; o below does the same with
        // DISMISS.
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.withStyle(AnimationStyle.SHOW);
        return animatorBuilder.toShow();
    }


    @Override
    public final Animator o() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.withStyle(AnimationStyle.DISMISS);
        return animatorBuilder.toDismiss();
    }

    @Override
    public final View k() {
        return d(R.layout.layout_robot_loading_pop_view);
    }

    @Override
    public final void r(View contentView) {
        messageView=contentView.findViewById(R.id.tv_robot_load_msg);
    }

    @Override
    public final void x() {
        // While h() is true the call stops here, so super.x runs only when h() is false.
        if (h()) {
            return;
        }
        super.x();
    }

    @Override
    public final boolean i() {
        return true;
    }
}
