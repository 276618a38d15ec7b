/*
 * A loading overlay that has a transparent background and fades in and out through AlphaConfig.IN
 * and AlphaConfig.OUT. The back key and taps outside cannot close it, so it is closed only by a
 * dismiss call from code. Callers reach the public messageView to set the loading text.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;


import razerdp.basepopup.BasePopupWindow;

public class LoadingRobotPopView extends BasePopupWindow {

    public TextView messageView;

    public LoadingRobotPopView(Context context) {
        super(context);
        setContentView(R.layout.layout_robot_loading_pop_view);
        // Back and outside dismissal are both turned off here; together with onBackPressed below,
        // the user has no gesture that closes the overlay.
        setBackPressEnable(false);
        setOutSideDismiss(false);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // The show animation is an AnimationHelper.AnimatorBuilder styled SHOW; the dismiss one below does the same with
        // DISMISS.
        AnimationHelper.AnimatorBuilder animatorBuilder = new AnimationHelper.AnimatorBuilder();
        animatorBuilder.withAlpha(AlphaConfig.IN);
        return animatorBuilder.toShow();
    }


    @Override
    public final Animator onCreateDismissAnimator() {
        AnimationHelper.AnimatorBuilder animatorBuilder = new AnimationHelper.AnimatorBuilder();
        animatorBuilder.withAlpha(AlphaConfig.OUT);
        return animatorBuilder.toDismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        // messageView stays null until the content view is handed to this callback, so callers
        // must set text only after that.
        messageView=contentView.findViewById(R.id.tv_robot_load_msg);
    }

    @Override
    public final void showPopupWindow() {
        // While isShowing() is true the call stops here, so super.x runs only when isShowing() is false.
        if (isShowing()) {
            return;
        }
        super.showPopupWindow();
    }

    @Override
    public final boolean onBackPressed() {
        // Returning true without calling super consumes the back press and skips the base class's
        // own back handling.
        return true;
    }
}
