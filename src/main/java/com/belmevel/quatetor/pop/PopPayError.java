package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.AnimationStyle;
import anim.AnimatorBuilder;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.utils.ActionRouter;

import razerdp.basepopup.BasePopupWindow;

public class PopPayError extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmText;
    public ImageView closeButton;

    public PopPayError(Context context) {
        super(context);
        v(false);
        w(false);
    }

    @Override
    public View k() {
        return d(R.layout.quatetor_pop_pay_error);
    }

    @Override
    public Animator m() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setStyle(AnimationStyle.ENTER);
        return animatorBuilder.buildWithDefaults();
    }

    @Override
    public Animator o() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setStyle(AnimationStyle.EXIT);
        return animatorBuilder.buildWithDefaults();
    }

    /**
     * Views are matched by identity, so r must have assigned both fields before any click arrives.
     * Any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        // Confirm hands off to ActionRouter and does not close this popup itself.
        if (v == confirmText) {
            ActionRouter.getInstance().dispatch();
        } else if (v == closeButton) {
            // 关闭
            e();
        }
    }

    @Override
    public void r(View dialog) {
        // Both lookups are dereferenced right away, so the layout must contain tv_confirm and
        // iv_close.
        confirmText = (TextView) dialog.findViewById(R.id.tv_confirm);
        closeButton = (ImageView) dialog.findViewById(R.id.iv_close);

        confirmText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
