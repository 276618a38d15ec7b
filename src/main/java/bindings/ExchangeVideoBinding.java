package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of activity_ai_exchange_video: the top bar and the frame the exchange fragment goes into. */
public final class ExchangeVideoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout frameContainer;
    public final ImageView historyButton;
    public final ImageView backButton;
    public final TextView title;

    /** The trailing int is not stored. */
    public ExchangeVideoBinding(ConstraintLayout root, FrameLayout frameContainer, ImageView historyButton,
                                ImageView backButton, TextView title, int unused) {
        this.root = root;
        this.frameContainer = frameContainer;
        this.historyButton = historyButton;
        this.backButton = backButton;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
