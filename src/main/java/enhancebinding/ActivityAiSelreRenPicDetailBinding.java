/*
 * Holds the views of the picture detail layout as final fields, set once through the constructor,
 * with getRoot returning the root constraint layout.
 */
package enhancebinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.AiComparisonImageView;

/** Views of activity_ai_pic_enhance_pic_detail: before/after comparison, bars, save and share. */
public final class ActivityAiSelreRenPicDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout containerTopBar;
    public final AiComparisonImageView comparisonImage;
    public final ImageView moreButton;
    public final ImageView normalPicView;
    public final ImageView closeButton;
    public final LinearLayoutCompat bottomBar;
    public final LinearLayoutCompat saveButton;
    public final LinearLayoutCompat shareButton;
    /**
     * Typed as a plain View, so only generic View methods such as click listeners apply without a
     * cast.
     */
    public final View clickArea;

    /**
     * Stores each passed view as given, in the order the fields are declared; no lookup or null
     * check happens here, so the caller supplies every view.
     */
    public ActivityAiSelreRenPicDetailBinding(ConstraintLayout rootView, ConstraintLayout containerTopBar, AiComparisonImageView comparisonImage, ImageView moreButton, ImageView normalPicView, ImageView closeButton, LinearLayoutCompat bottomBar, LinearLayoutCompat saveButton, LinearLayoutCompat shareButton, View clickArea) {
        this.rootView = rootView;
        this.containerTopBar = containerTopBar;
        this.comparisonImage = comparisonImage;
        this.moreButton = moreButton;
        this.normalPicView = normalPicView;
        this.closeButton = closeButton;
        this.bottomBar = bottomBar;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.clickArea = clickArea;
    }

    @Override
    public View getRoot() {
        // Returns the same root passed to the constructor, which is the top view the ViewBinding
        // contract exposes.
        return rootView;
    }
}
