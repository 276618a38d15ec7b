/*
 * Holds five views of a page exactly as the constructor receives them; getRoot returns the root
 * ConstraintLayout, as the ViewBinding interface requires.
 */
package uploadbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of activity_ai_pic_dance_upload: fragment frame, close, history, title. */
public final class ActivityAiPicDanceUploadBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout frameContainer;
    public final ImageView imgPageClose;
    public final ImageView zaltaRelHistory;
    public final TextView tvTitle;

    /**
     * Nothing here checks for null, so whoever builds the binding must pass views that were
     * actually found in the layout.
     */
    public ActivityAiPicDanceUploadBinding(ConstraintLayout rootView, FrameLayout frameContainer, ImageView imgPageClose, ImageView zaltaRelHistory, TextView tvTitle) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.imgPageClose = imgPageClose;
        this.zaltaRelHistory = zaltaRelHistory;
        this.tvTitle = tvTitle;
    }

    /**
     * The declared return type is View, so callers who need the ConstraintLayout use rootView.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
