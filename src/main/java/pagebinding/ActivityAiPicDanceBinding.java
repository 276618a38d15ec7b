/*
 * View binding holder for the dance page layout. The constructor stores the views it is given, and
 * getRoot returns the outer layout.
 */
package pagebinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of activity_ai_pic_dance: the top bar and the frame the dance page fragment goes into. */
public final class ActivityAiPicDanceBinding implements ViewBinding {
    /**
     * This is the view getRoot returns. The separate root field has the same type, and nothing
     * here checks whether the two are the same view.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout root;
    public final FrameLayout frameContainer;
    public final ImageView imgPageClose;
    public final ImageView zaltaRelHistory;
    public final TextView tvPageTitle;
    public final View viewTopBar;

    /**
     * Each argument is stored as given, with no null checks, so the fields hold exactly what the
     * caller passed.
     */
    public ActivityAiPicDanceBinding(ConstraintLayout rootView, ConstraintLayout root, FrameLayout frameContainer,
                                     ImageView imgPageClose, ImageView zaltaRelHistory, TextView tvPageTitle,
                                     View viewTopBar) {
        this.rootView = rootView;
        this.root = root;
        this.frameContainer = frameContainer;
        this.imgPageClose = imgPageClose;
        this.zaltaRelHistory = zaltaRelHistory;
        this.tvPageTitle = tvPageTitle;
        this.viewTopBar = viewTopBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
