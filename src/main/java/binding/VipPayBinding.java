/*
 * Holds the views of a pay screen: a goods widget, a protocol widget, a video area with a
 * VideoView and cover image, four radio tabs in a RadioGroup, rolling price and gift-count texts,
 * a barrage widget and a nested PointsListBinding. The constructor assigns all 29 references once.
 * getRoot returns the ConstraintLayout root without a cast.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.widgets.QuateTorBarrageWidget;
import com.belmevel.quatetor.widgets.QuateTorGoodsWidgetV2;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.yy.mobile.rollingtextview.RollingTextView;

import app.ui.binding.PointsListBinding;

/** Views of vip_pay (VipPayActivityV2). */
public final class VipPayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorGoodsWidgetV2 goodsWidget;
    public final QuateTorProtocol protocol;
    public final FrameLayout videoLayout;
    public final ConstraintLayout titleLayout;
    public final ConstraintLayout priceLayout;
    public final ConstraintLayout giftLayout;
    public final QuateTorBarrageWidget barrageWidget;
    public final ConstraintLayout bottomLayout;
    public final ImageView ivMute;
    public final ImageView ivTitle;
    public final ImageView ivPriceIcon;
    public final ImageView ivClose;
    public final ImageView ivGift;
    public final ImageView ivGiftTag;
    public final ImageView ivCover;
    /**
     * Typed as another binding class, not a View, so any visibility change or listener for this
     * block goes through that object rather than through this field as a view.
     */
    public final PointsListBinding priceBlock;
    /**
     * The tabs are declared 1, 2, 3 and then 0, and the constructor takes them in that same order.
     * A caller passing tabs 0 to 3 in numeric order would therefore bind each to the wrong field.
     */
    public final RadioButton rbTab1;
    public final RadioButton rbTab2;
    public final RadioButton rbTab3;
    public final RadioButton rbTab0;
    /**
     * A RadioGroup lets at most one of its RadioButton children be checked at a time; which
     * buttons are its children is decided by the layout, not here.
     */
    public final RadioGroup rgTabs;
    /**
     * RollingTextView animates character changes when its text is updated, as does tvGiftCount,
     * which has the same type; plain TextView methods are not the way to set it.
     */
    public final RollingTextView tvPrice;
    public final TextView tvTitle;
    public final TextView tvDiscount;
    public final TextView tvPay;
    public final RollingTextView tvGiftCount;
    public final TextView tvTip;
    /**
     * android.widget.VideoView plays media from a path or URI the caller sets. Holding it here
     * neither sets a source nor starts playback.
     */
    public final VideoView videoView;

    /**
     * Twenty-nine positional arguments. The seven ImageViews, four RadioButtons and two
     * RollingTextViews each share a type, so an argument out of place compiles and binds silently
     * to the wrong field.
     */
    public VipPayBinding(ConstraintLayout rootView, QuateTorGoodsWidgetV2 goodsWidget, QuateTorProtocol protocol,
                         FrameLayout videoLayout, ConstraintLayout titleLayout, ConstraintLayout priceLayout,
                         ConstraintLayout giftLayout, QuateTorBarrageWidget barrageWidget, ConstraintLayout bottomLayout,
                         ImageView ivMute, ImageView ivTitle, ImageView ivPriceIcon, ImageView ivClose, ImageView ivGift,
                         ImageView ivGiftTag, ImageView ivCover, PointsListBinding priceBlock, RadioButton rbTab1,
                         RadioButton rbTab2, RadioButton rbTab3, RadioButton rbTab0, RadioGroup rgTabs,
                         RollingTextView tvPrice, TextView tvTitle, TextView tvDiscount, TextView tvPay,
                         RollingTextView tvGiftCount, TextView tvTip, VideoView videoView) {
        this.rootView = rootView;
        this.goodsWidget = goodsWidget;
        this.protocol = protocol;
        this.videoLayout = videoLayout;
        this.titleLayout = titleLayout;
        this.priceLayout = priceLayout;
        this.giftLayout = giftLayout;
        this.barrageWidget = barrageWidget;
        this.bottomLayout = bottomLayout;
        this.ivMute = ivMute;
        this.ivTitle = ivTitle;
        this.ivPriceIcon = ivPriceIcon;
        this.ivClose = ivClose;
        this.ivGift = ivGift;
        this.ivGiftTag = ivGiftTag;
        this.ivCover = ivCover;
        this.priceBlock = priceBlock;
        this.rbTab1 = rbTab1;
        this.rbTab2 = rbTab2;
        this.rbTab3 = rbTab3;
        this.rbTab0 = rbTab0;
        this.rgTabs = rgTabs;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvDiscount = tvDiscount;
        this.tvPay = tvPay;
        this.tvGiftCount = tvGiftCount;
        this.tvTip = tvTip;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
