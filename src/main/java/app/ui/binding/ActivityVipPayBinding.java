/*
 * Holds the views of the VIP purchase screen: the goods and price area, banner, barrage, video,
 * pay button and the gift animation views. Most fields are passed into the constructor already
 * resolved, but the last ten are searched for under rootView while the constructor runs. The
 * constructor therefore both stores and searches. Because every field is final, each is fixed at
 * construction, and views added to the hierarchy afterwards are never picked up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorBarrageWidget;
import com.belmevel.quatetor.widgets.QuateTorGoodsWidgetV2TestB;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * Views of activity_vip_pay. The views of the first-visit gift animation (anim*, rotate, shake,
 * fade, hint, fly, anchor, count-down) are looked up from the root.
 */
public final class ActivityVipPayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorGoodsWidgetV2TestB goodsWidget;
    public final QuateTorProtocol protocol;
    public final FrameLayout bannerContainer;
    public final ConstraintLayout bannerLayout;
    public final ConstraintLayout bottomBar;
    public final ConstraintLayout bottomLayout;
    public final QuateTorBarrageWidget barrageWidget;
    public final ConstraintLayout priceLayout;
    public final ImageView volumeButton;
    public final ImageView headerImage;
    public final ImageView giftImage;
    public final ImageView closeButton;
    public final ImageView tagImage;
    public final ImageView titleImage;
    public final ImageView coverImage;
    /**
     * pointsBinding is a nested binding object rather than a view, so the views it covers are
     * reached through its own fields.
     */
    public final PointsListBinding pointsBinding;
    public final RecyclerView tabRecyclerView;
    public final RollingTextView giftCountText;
    public final TextView titleText;
    public final TextView discountText;
    public final TextView priceText;
    public final TextView payButton;
    public final RollingTextView priceRollingText;
    public final TextView tipText;
    public final VideoView videoView;
    /**
     * These ten fields are not constructor parameters; their values come from the lookups at the
     * end of the constructor.
     */
    public final View animBackground;
    public final View animContent;
    /**
     * animTipText is the one lookup typed narrower than View. findViewById is generic, so if the
     * view under that id is not a TextView, the assignment throws ClassCastException while the
     * binding is being built.
     */
    public final TextView animTipText;
    public final View rotateView;
    public final View shakeView;
    public final View fadeView;
    public final View hintView;
    public final View flyView;
    public final View anchorView;
    public final View countDownView;

    /**
     * rootView must already contain the inflated layout when this runs, because the searches below
     * read its current children. A null rootView fails at the first lookup with a
     * NullPointerException.
     */
    public ActivityVipPayBinding(ConstraintLayout rootView, QuateTorGoodsWidgetV2TestB goodsWidget, QuateTorProtocol protocol,
                                 FrameLayout bannerContainer, ConstraintLayout bannerLayout, ConstraintLayout bottomBar,
                                 ConstraintLayout bottomLayout, QuateTorBarrageWidget barrageWidget, ConstraintLayout priceLayout,
                                 ImageView volumeButton, ImageView headerImage, ImageView giftImage, ImageView closeButton,
                                 ImageView tagImage, ImageView titleImage, ImageView coverImage, PointsListBinding pointsBinding,
                                 RecyclerView tabRecyclerView, RollingTextView giftCountText, TextView titleText,
                                 TextView discountText, TextView priceText, TextView payButton, RollingTextView priceRollingText,
                                 TextView tipText, VideoView videoView) {
        this.rootView = rootView;
        this.goodsWidget = goodsWidget;
        this.protocol = protocol;
        this.bannerContainer = bannerContainer;
        this.bannerLayout = bannerLayout;
        this.bottomBar = bottomBar;
        this.bottomLayout = bottomLayout;
        this.barrageWidget = barrageWidget;
        this.priceLayout = priceLayout;
        this.volumeButton = volumeButton;
        this.headerImage = headerImage;
        this.giftImage = giftImage;
        this.closeButton = closeButton;
        this.tagImage = tagImage;
        this.titleImage = titleImage;
        this.coverImage = coverImage;
        this.pointsBinding = pointsBinding;
        this.tabRecyclerView = tabRecyclerView;
        this.giftCountText = giftCountText;
        this.titleText = titleText;
        this.discountText = discountText;
        this.priceText = priceText;
        this.payButton = payButton;
        this.priceRollingText = priceRollingText;
        this.tipText = tipText;
        this.videoView = videoView;
        // findViewById searches rootView and its descendants and returns null when no view has the
        // id. Any of these ten fields is null if the layout lacks that id, so code using them has
        // to check first.
        animBackground = rootView.findViewById(R.id.vip_anim_background);
        animContent = rootView.findViewById(R.id.vip_anim_content);
        animTipText = rootView.findViewById(R.id.vip_anim_tip_text);
        rotateView = rootView.findViewById(R.id.vip_rotate_view);
        shakeView = rootView.findViewById(R.id.vip_shake_view);
        fadeView = rootView.findViewById(R.id.vip_fade_view);
        hintView = rootView.findViewById(R.id.vip_hint_view);
        flyView = rootView.findViewById(R.id.vip_fly_view);
        anchorView = rootView.findViewById(R.id.vip_anchor_view);
        countDownView = rootView.findViewById(R.id.vip_count_down_view);
    }

    /**
     * Narrows the return type to ConstraintLayout as a covariant override, returning the same root
     * the lookups searched.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
