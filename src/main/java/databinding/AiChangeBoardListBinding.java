package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;

/** Views of the old storyboard list page: the frames list, empty state and generate button. */
public final class AiChangeBoardListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorBgmVoiceSelectWidget bgmVoiceWidget;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout emptyLayout;
    public final ImageView ivBack;
    public final LinearLayout bottomBar;
    public final LottieAnimationView lottieView;
    /**
     * recyclerView needs an adapter and a layout manager set by its user before any rows appear.
     */
    public final RecyclerView recyclerView;
    public final TextView emptyBack;
    public final TextView tvGenerate;
    public final TextView titleText;
    public final TextView tipText;
    public final View lineView;

    /**
     * Four TextViews run back to back in the arguments, so their order must match the field order,
     * or labels land on the wrong views.
     */
    public AiChangeBoardListBinding(ConstraintLayout rootView, QuateTorBgmVoiceSelectWidget bgmVoiceWidget, ConstraintLayout contentLayout, ConstraintLayout emptyLayout, ImageView ivBack, LinearLayout bottomBar, LottieAnimationView lottieView, RecyclerView recyclerView, TextView emptyBack, TextView tvGenerate, TextView titleText, TextView tipText, View lineView) {
        this.rootView = rootView;
        this.bgmVoiceWidget = bgmVoiceWidget;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.ivBack = ivBack;
        this.bottomBar = bottomBar;
        this.lottieView = lottieView;
        this.recyclerView = recyclerView;
        this.emptyBack = emptyBack;
        this.tvGenerate = tvGenerate;
        this.titleText = titleText;
        this.tipText = tipText;
        this.lineView = lineView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
