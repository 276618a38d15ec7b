/*
 * Holds the views of the banner video screen, found elsewhere and passed in, so the screen reaches
 * them by field. There is a two-picture set (left and right pick, preview and delete views) and a
 * single-picture set with its own pick, preview and delete views. A media3 PlayerView with a cover
 * and a volume icon, a points view, the make button and the title texts sit beside them. getRoot
 * returns the ConstraintLayout that is the content view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorPointsView;

/** Views of activity_ai_inspiration_banner_video as the banner video screen uses them. */
public final class ActivityAiInspirationBannerVideoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    public final View btnMake;
    /**
     * These fields are declared together, but each one is set from its own constructor parameter,
     * so callers must pass views in the constructor's order.
     */
    public final ConstraintLayout layoutDouble, layoutSingle, layoutLeftPreview, layoutRightPreview;
    public final TextView tvDoubleTip, tvDoubleSubTip;
    public final ImageView ivCover, ivDeleteLeft, ivDeleteRight, ivLeft, ivRight, ivBack, ivDeleteSingle, ivSingle, ivVolume;
    public final PlayerView playerView;
    public final ConstraintLayout layoutPickLeft, layoutPickRight, layoutPickSingle, layoutSinglePreview;
    public final TextView tvStatusTip;
    public final Space statusBarSpace;
    public final TextView tvTitle, tvMake;

    /**
     * Assigns all 27 views as given, with no lookup or null check. Nine ConstraintLayouts and nine
     * ImageViews sit among the parameters, so a swapped pair of the same type still compiles and
     * quietly binds the wrong view.
     */
    public ActivityAiInspirationBannerVideoBinding(ConstraintLayout rootView, QuateTorPointsView pointsView, View btnMake,
            ConstraintLayout layoutDouble, ConstraintLayout layoutSingle, ConstraintLayout layoutLeftPreview,
            ConstraintLayout layoutRightPreview, TextView tvDoubleTip, TextView tvDoubleSubTip, ImageView ivCover,
            ImageView ivDeleteLeft, ImageView ivDeleteRight, ImageView ivLeft, ImageView ivRight, ImageView ivBack,
            ImageView ivDeleteSingle, ImageView ivSingle, ImageView ivVolume, PlayerView playerView,
            ConstraintLayout layoutPickLeft, ConstraintLayout layoutPickRight, ConstraintLayout layoutPickSingle,
            ConstraintLayout layoutSinglePreview, TextView tvStatusTip, Space statusBarSpace, TextView tvTitle,
            TextView tvMake) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.btnMake = btnMake;
        this.layoutDouble = layoutDouble;
        this.layoutSingle = layoutSingle;
        this.layoutLeftPreview = layoutLeftPreview;
        this.layoutRightPreview = layoutRightPreview;
        this.tvDoubleTip = tvDoubleTip;
        this.tvDoubleSubTip = tvDoubleSubTip;
        this.ivCover = ivCover;
        this.ivDeleteLeft = ivDeleteLeft;
        this.ivDeleteRight = ivDeleteRight;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.ivBack = ivBack;
        this.ivDeleteSingle = ivDeleteSingle;
        this.ivSingle = ivSingle;
        this.ivVolume = ivVolume;
        this.playerView = playerView;
        this.layoutPickLeft = layoutPickLeft;
        this.layoutPickRight = layoutPickRight;
        this.layoutPickSingle = layoutPickSingle;
        this.layoutSinglePreview = layoutSinglePreview;
        this.tvStatusTip = tvStatusTip;
        this.statusBarSpace = statusBarSpace;
        this.tvTitle = tvTitle;
        this.tvMake = tvMake;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
