/*
 * Holds the seven views of the renewal result screen, each set once in the constructor. getRoot
 * returns the outer ConstraintLayout, while layoutRenewing and layoutResult are two separate inner
 * containers within it.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of the renewal result page: the renewing and result states and the back button. */
public final class ActivityRenewalResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout layoutRenewing;
    public final ConstraintLayout layoutResult;
    public final ImageView statusImage;
    public final TextView tvBack;
    public final TextView titleText;
    public final TextView descText;

    /**
     * Parameters map to fields by position. The three TextViews share a type, so passing them out
     * of order compiles but swaps tvBack, titleText and descText.
     */
    public ActivityRenewalResultBinding(ConstraintLayout rootView, ConstraintLayout layoutRenewing, ConstraintLayout layoutResult, ImageView statusImage, TextView tvBack, TextView titleText, TextView descText) {
        this.rootView = rootView;
        this.layoutRenewing = layoutRenewing;
        this.layoutResult = layoutResult;
        this.statusImage = statusImage;
        this.tvBack = tvBack;
        this.titleText = titleText;
        this.descText = descText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
