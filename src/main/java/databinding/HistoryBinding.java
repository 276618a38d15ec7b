/*
 * Holds the twelve views of one history screen tree, so callers reach them as fields instead of
 * repeated lookups. All views are passed in ready-made, and getRoot returns the outer
 * ConstraintLayout. The field is named root rather than rootView as in the sibling bindings.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.quatetor.widgets.QuateTorHistoryToolbar;

/** Views of activity_mivo_via_history, looked up by MivoViaHistoryActivity.inflateContentView. */
public final class HistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorHistoryToolbar toolbar;
    public final QuateTorConvertProgressBar progressBar;
    /**
     * A second ConstraintLayout, separate from root; passing root here by mistake would compile.
     */
    public final ConstraintLayout progressLayout;
    public final ImageView topImage;
    public final ImageView moreButton;
    public final LottieAnimationView loadingAnim;
    /**
     * A ConstraintLayout Group: setting its visibility shows or hides all the views it references
     * together, and those need not be fields of this class.
     */
    public final Group emptyGroup;
    public final RecyclerView recyclerView;
    public final TextView viewResultText;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Runs of same-typed arguments are positional: topImage and moreButton, or viewResultText,
     * timeText and titleText, can be swapped without a compile error.
     */
    public HistoryBinding(ConstraintLayout root, QuateTorHistoryToolbar toolbar, QuateTorConvertProgressBar progressBar,
                          ConstraintLayout progressLayout, ImageView topImage, ImageView moreButton,
                          LottieAnimationView loadingAnim, Group emptyGroup, RecyclerView recyclerView,
                          TextView viewResultText, TextView timeText, TextView titleText) {
        this.root = root;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.topImage = topImage;
        this.moreButton = moreButton;
        this.loadingAnim = loadingAnim;
        this.emptyGroup = emptyGroup;
        this.recyclerView = recyclerView;
        this.viewResultText = viewResultText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    /**
     * Returns root, the first argument, not progressLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
