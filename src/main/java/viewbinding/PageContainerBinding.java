package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of a page that hosts one fragment under a history button and a close button; variant names the layout. */
public final class PageContainerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout frameContainer;
    public final ImageView historyButton;
    public final ImageView closeButton;

    public PageContainerBinding(ConstraintLayout rootView, FrameLayout frameContainer, ImageView historyButton, ImageView closeButton, int variant) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.historyButton = historyButton;
        this.closeButton = closeButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
