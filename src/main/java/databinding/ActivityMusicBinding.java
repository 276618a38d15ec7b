package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of activity_ai_muscle: fragment frame, history and close buttons. */
public final class ActivityMusicBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout frameContainer;
    public final ImageView historyButton;
    public final ImageView closeButton;
    /**
     * variant is only stored here. The code that builds the binding chooses its value, and the
     * code that reads it gives it meaning.
     */
    public final int variant; // which layout the binding was made from

    public ActivityMusicBinding(ConstraintLayout rootView, FrameLayout frameContainer, ImageView historyButton, ImageView closeButton, int variant) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.historyButton = historyButton;
        this.closeButton = closeButton;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
