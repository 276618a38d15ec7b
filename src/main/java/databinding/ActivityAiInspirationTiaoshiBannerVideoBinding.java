/*
 * Holds the views of the tiaoshi banner video screen, found elsewhere and passed in. It names them
 * its own way (add, image, hint, voice, generate) and adds a prompt EditText and a bottom layout.
 * As with the plain banner binding, the class only keeps the views and returns the root from
 * getRoot.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorPointsView;

/** Views of activity_ai_inspiration_banner_video as the tiaoshi screen uses them (with its prompt box). */
public final class ActivityAiInspirationTiaoshiBannerVideoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    public final View btnGenerate;
    /**
     * Five layouts of the same type are declared at once; each comes from its own constructor
     * argument in the constructor's order.
     */
    public final ConstraintLayout layoutDouble, layoutSingle, layoutBottom, layoutLeftImage, layoutRightImage;
    public final TextView tvLeftHint, tvRightHint;
    public final ImageView ivCover, ivLeftDelete, ivRightDelete, ivLeft, ivRight, ivBack, ivSingleDelete, ivSingle, ivVoice;
    public final PlayerView playerView;
    public final ConstraintLayout layoutLeftAdd, layoutRightAdd, layoutSingleAdd, layoutSingleImage;
    public final TextView tvTip;
    public final Space statusBarSpace;
    /**
     * etPrompt and layoutBottom have no match in ActivityAiInspirationBannerVideoBinding, which
     * otherwise keeps the same set of view types.
     */
    public final EditText etPrompt;
    public final TextView tvTitle, tvGenerate;

    /**
     * Stores all 29 views as passed, without checks. Ten ConstraintLayouts and nine ImageViews sit
     * among the parameters, so swapped arguments of one type compile and bind the wrong view; keep
     * the call site in this order.
     */
    public ActivityAiInspirationTiaoshiBannerVideoBinding(ConstraintLayout rootView, QuateTorPointsView pointsView,
            View btnGenerate, ConstraintLayout layoutDouble, ConstraintLayout layoutSingle, ConstraintLayout layoutBottom,
            ConstraintLayout layoutLeftImage, ConstraintLayout layoutRightImage, TextView tvLeftHint, TextView tvRightHint,
            ImageView ivCover, ImageView ivLeftDelete, ImageView ivRightDelete, ImageView ivLeft, ImageView ivRight,
            ImageView ivBack, ImageView ivSingleDelete, ImageView ivSingle, ImageView ivVoice, PlayerView playerView,
            ConstraintLayout layoutLeftAdd, ConstraintLayout layoutRightAdd, ConstraintLayout layoutSingleAdd,
            ConstraintLayout layoutSingleImage, TextView tvTip, Space statusBarSpace, EditText etPrompt, TextView tvTitle,
            TextView tvGenerate) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.btnGenerate = btnGenerate;
        this.layoutDouble = layoutDouble;
        this.layoutSingle = layoutSingle;
        this.layoutBottom = layoutBottom;
        this.layoutLeftImage = layoutLeftImage;
        this.layoutRightImage = layoutRightImage;
        this.tvLeftHint = tvLeftHint;
        this.tvRightHint = tvRightHint;
        this.ivCover = ivCover;
        this.ivLeftDelete = ivLeftDelete;
        this.ivRightDelete = ivRightDelete;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.ivBack = ivBack;
        this.ivSingleDelete = ivSingleDelete;
        this.ivSingle = ivSingle;
        this.ivVoice = ivVoice;
        this.playerView = playerView;
        this.layoutLeftAdd = layoutLeftAdd;
        this.layoutRightAdd = layoutRightAdd;
        this.layoutSingleAdd = layoutSingleAdd;
        this.layoutSingleImage = layoutSingleImage;
        this.tvTip = tvTip;
        this.statusBarSpace = statusBarSpace;
        this.etPrompt = etPrompt;
        this.tvTitle = tvTitle;
        this.tvGenerate = tvGenerate;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
