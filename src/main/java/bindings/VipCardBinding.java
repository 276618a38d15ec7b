/*
 * Keeps the VIP card's twelve views as final fields, set once in the constructor, and returns
 * rootView from getRoot. vipGroup is a ConstraintLayout Group, which draws nothing itself but
 * applies its visibility to the views it references in the layout. Showing or hiding it therefore
 * changes several card views at once. Six fields are TextViews and five are ImageViews, so
 * arguments must follow the declared order.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/** Views of ai_box_vip_card (the VIP card on the personal center page). */
public final class VipCardBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final Group vipGroup;
    public final ImageView cardImage;
    public final ImageView animatedIconLeft;
    public final ImageView animatedIconRight;
    public final ImageView tipsButton;
    public final TextView titleText;
    public final TextView daysText;
    public final TextView vipLabelText;
    public final TextView pointsText;
    public final TextView descText;
    public final TextView vipTypeText;

    /**
     * Arguments map one-to-one onto fields, with no null checks.
     */
    public VipCardBinding(ConstraintLayout rootView, Group vipGroup, ImageView cardImage, ImageView animatedIconLeft,
                          ImageView animatedIconRight, ImageView tipsButton, TextView titleText, TextView daysText,
                          TextView vipLabelText, TextView pointsText, TextView descText, TextView vipTypeText) {
        this.rootView = rootView;
        this.vipGroup = vipGroup;
        this.cardImage = cardImage;
        this.animatedIconLeft = animatedIconLeft;
        this.animatedIconRight = animatedIconRight;
        this.tipsButton = tipsButton;
        this.titleText = titleText;
        this.daysText = daysText;
        this.vipLabelText = vipLabelText;
        this.pointsText = pointsText;
        this.descText = descText;
        this.vipTypeText = vipTypeText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
