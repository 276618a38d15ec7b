/*
 * Keeps the views of the folding function panel, passed in ready: the panel, its more and toggle
 * icons and three entry rows; getRoot returns the root ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of ai_box_expand_func_view: the folding panel with the video, sing and dance entries. */
public final class ActivityAiPicDanceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout funcPanel;
    public final ImageView moreButton;
    public final ImageView toggleButton;
    /**
     * Each of the three entries is kept as a whole LinearLayout row; no view inside a row is kept
     * here.
     */
    public final LinearLayout videoEntry;
    public final LinearLayout singEntry;
    public final LinearLayout danceEntry;

    /** The trailing int is not stored. */
    public ActivityAiPicDanceBinding(ConstraintLayout rootView, LinearLayout funcPanel, ImageView moreButton,
                                     ImageView toggleButton, LinearLayout videoEntry, LinearLayout singEntry,
                                     LinearLayout danceEntry, int unused) {
        // Assignments follow parameter order. The two ImageViews and the four LinearLayouts share
        // types, so swapped arguments still compile.
        this.rootView = rootView;
        this.funcPanel = funcPanel;
        this.moreButton = moreButton;
        this.toggleButton = toggleButton;
        this.videoEntry = videoEntry;
        this.singEntry = singEntry;
        this.danceEntry = danceEntry;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
