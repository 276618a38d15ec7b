/*
 * Groups the views of the video list page into one object whose public final references are filled
 * once by the constructor and then read by the page code. Under the constraint-layout root sit a
 * custom progress bar, the list, a loading animation and an empty-state Group. There is also an
 * edit container with select-all, delete and confirm controls, plus a clear-cache text and two
 * labels. getRoot returns that same root to satisfy the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;

/**
 * Views of the video list page: the card of the video being made, the list and the edit bar.
 */
public final class FragmentVideoListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final QuateTorConvertProgressBar progressBar;
    public final View bottomBar;
    public final ConstraintLayout editContainer;
    public final ImageView iconImage;
    public final ImageView moreButton;
    public final ImageView selectAllButton;
    public final LottieAnimationView loadingAnimation;
    /**
     * This is a ConstraintLayout Group, not an animation view, so setting its visibility applies
     * to every view it references in the layout.
     */
    public final Group emptyAnimation;
    public final RecyclerView recyclerView;
    public final TextView clearCacheButton;
    public final TextView deleteButton;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final View confirmDeleteButton;

    /**
     * There are fifteen arguments, and several share a type (ImageView, TextView, View); each is
     * stored in order without checks, so a misordered call still compiles.
     */
    public FragmentVideoListBinding(ConstraintLayout rootLayout, QuateTorConvertProgressBar progressBar, View bottomBar, ConstraintLayout editContainer, ImageView iconImage, ImageView moreButton, ImageView selectAllButton, LottieAnimationView loadingAnimation, Group emptyAnimation, RecyclerView recyclerView, TextView clearCacheButton, TextView deleteButton, TextView firstLabel, TextView secondLabel, View confirmDeleteButton) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.bottomBar = bottomBar;
        this.editContainer = editContainer;
        this.iconImage = iconImage;
        this.moreButton = moreButton;
        this.selectAllButton = selectAllButton;
        this.loadingAnimation = loadingAnimation;
        this.emptyAnimation = emptyAnimation;
        this.recyclerView = recyclerView;
        this.clearCacheButton = clearCacheButton;
        this.deleteButton = deleteButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.confirmDeleteButton = confirmDeleteButton;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
