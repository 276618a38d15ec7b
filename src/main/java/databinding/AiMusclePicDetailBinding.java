package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmevel.libaimuscle.widgets.LorveBexPicturePreviewWidget;

/** Views of activity_ai_muscle_pic_detail: before/after preview, top bar, save and share. */
public final class AiMusclePicDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LorveBexPicturePreviewWidget previewWidget;
    public final ConstraintLayout controlContainer;
    public final ConstraintLayout topBarContainer;
    public final ImageView pageCloseView;
    public final ImageView toolMoreView;
    public final TextView saveView;
    public final TextView shareView;
    public final TextView titleView;

    /**
     * Arguments map by position, and three TextViews close the list, so their order decides which
     * label each field reaches.
     */
    public AiMusclePicDetailBinding(ConstraintLayout rootView, LorveBexPicturePreviewWidget previewWidget, ConstraintLayout controlContainer, ConstraintLayout topBarContainer, ImageView pageCloseView, ImageView toolMoreView, TextView saveView, TextView shareView, TextView titleView) {
        this.rootView = rootView;
        this.previewWidget = previewWidget;
        this.controlContainer = controlContainer;
        this.topBarContainer = topBarContainer;
        this.pageCloseView = pageCloseView;
        this.toolMoreView = toolMoreView;
        this.saveView = saveView;
        this.shareView = shareView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
