/*
 * Bundles the thirteen views of the personal center screen as final fields: root, VIP state, card
 * and gift widgets, avatar, nickname, labels, function container and login area. The constructor
 * copies each argument into its field and checks nothing, so a null argument leaves a null field.
 * getRoot is the single accessor the ViewBinding interface requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.widgets.QuateTorActiveVipStateWidget;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.quatetor.widgets.QuateTorVipCardWidget;

/**
 * Views of activity_personal_center, looked up by PersonalCenterActivity.inflateContentView.
 */
public final class PersonalCenterBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorSubGiftAnimWidget subGiftAnimWidget;
    public final QuateTorActiveVipStateWidget activeVipStateWidget;
    public final QuateTorVipCardWidget vipCardWidget;
    public final ImageView closeButton;
    public final ImageView avatarView;
    public final ImageView vipIconView;
    public final QuateTorPersonalCenterFuncContainer funcContainer;
    public final TextView labelText;
    public final TextView nicknameView;
    public final TextView vipTipView;
    public final View vipDivider;
    public final View loginArea;

    /**
     * Argument order must match the fields. Several parameters share a type (three ImageViews,
     * three TextViews, two Views), so a swapped pair still compiles and binds the wrong view to a
     * field.
     */
    public PersonalCenterBinding(ConstraintLayout rootView, QuateTorSubGiftAnimWidget subGiftAnimWidget,
                                 QuateTorActiveVipStateWidget activeVipStateWidget, QuateTorVipCardWidget vipCardWidget,
                                 ImageView closeButton, ImageView avatarView, ImageView vipIconView,
                                 QuateTorPersonalCenterFuncContainer funcContainer, TextView labelText, TextView nicknameView,
                                 TextView vipTipView, View vipDivider, View loginArea) {
        this.rootView = rootView;
        this.subGiftAnimWidget = subGiftAnimWidget;
        this.activeVipStateWidget = activeVipStateWidget;
        this.vipCardWidget = vipCardWidget;
        this.closeButton = closeButton;
        this.avatarView = avatarView;
        this.vipIconView = vipIconView;
        this.funcContainer = funcContainer;
        this.labelText = labelText;
        this.nicknameView = nicknameView;
        this.vipTipView = vipTipView;
        this.vipDivider = vipDivider;
        this.loginArea = loginArea;
    }

    /**
     * The return type is narrowed from View to ConstraintLayout, so callers get the layout type
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
