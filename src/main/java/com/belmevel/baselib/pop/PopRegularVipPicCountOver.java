/*
 * Popup shown when a use count runs out. It inflates its layout in the constructor, slides in from
 * the bottom and out to the bottom, and closes when its VIP button is tapped. The library passes
 * the inflated layout to onViewCreated, which is where the button gets this popup as its click
 * listener.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;


public class PopRegularVipPicCountOver extends BasePopupWindow implements View.OnClickListener {

    public TextView vipButton;

    /**
     * Passes its context to the superclass. Being protected, it can only be created from this
     * package or a subclass.
     */
    protected PopRegularVipPicCountOver(android.content.Context context) {
        super(context);
        setContentView(R.layout.pop_regular_vip_pic_count_over);
    }

    @Override
    public final Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.FROM_BOTTOM);
        return builder.toShow();
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.TO_BOTTOM);
        return builder.toDismiss();
    }

    @Override
    public final void onClick(View v) {
        // The VIP button is the only view with this listener, so tapping it just dismisses the
        // popup with the slide-down animation.
        dismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        vipButton = contentView.findViewById(R.id.tv_active_vip);
        TextView mUses = contentView.findViewById(R.id.tv_func_use_count);
        TextView mSurpluses = contentView.findViewById(R.id.tv_func_left_count);
        vipButton.setOnClickListener(this);
    }

}
