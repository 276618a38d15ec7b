/*
 * Holds fourteen view fields of the subscription gift overlay, filled from thirteen constructor
 * arguments, and getRoot returns rootView, a FrameLayout. overlayLayout and giftAnimLayout are
 * both set from the same argument, so they name one view. Changing visibility or alpha through
 * either field affects the other. Five arguments are ImageViews and three are plain TextViews, so
 * their order matters when constructing.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mobile.rollingtextview.RollingTextView;

/** Views of ai_box_sub_gift_anim (the subscription gift animation overlay). */
public final class SubGiftAnimBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final ConstraintLayout giftRoot;
    /** The root again: the overlay that fades out when the animation ends. */
    public final FrameLayout overlayLayout;
    public final FrameLayout giftAnimLayout;
    public final ConstraintLayout popupLayout;
    public final ImageView rotateImage;
    public final ImageView glowImage;
    public final ImageView sparkleImage;
    public final ImageView pulseImage;
    public final ImageView starImage;
    public final TextView messageText;
    /**
     * A RollingTextView rather than a plain TextView, so the price can roll between values; the
     * other three texts are ordinary TextViews.
     */
    public final RollingTextView priceText;
    public final TextView countText;
    public final TextView subText;

    public SubGiftAnimBinding(FrameLayout rootView, ConstraintLayout giftRoot, FrameLayout overlayLayout,
                              ConstraintLayout popupLayout, ImageView rotateImage, ImageView glowImage,
                              ImageView sparkleImage, ImageView pulseImage, ImageView starImage,
                              TextView messageText, RollingTextView priceText, TextView countText, TextView subText) {
        this.rootView = rootView;
        this.giftRoot = giftRoot;
        this.overlayLayout = overlayLayout;
        // No separate argument backs this field; it holds the same FrameLayout object as
        // overlayLayout.
        this.giftAnimLayout = overlayLayout;
        this.popupLayout = popupLayout;
        this.rotateImage = rotateImage;
        this.glowImage = glowImage;
        this.sparkleImage = sparkleImage;
        this.pulseImage = pulseImage;
        this.starImage = starImage;
        this.messageText = messageText;
        this.priceText = priceText;
        this.countText = countText;
        this.subText = subText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
