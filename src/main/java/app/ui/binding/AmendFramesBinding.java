/*
 * Holds the views of the page for changing one storyboard frame: the back button, points view,
 * picture list, request and page texts, and the change button with its label. The root is private
 * and reached only through getRoot. The other kept views are public final fields set once in the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPointsView;

/**
 * 修改分镜页绑定 (activity_amend_frames): the frame's title and request text, the picture grid,
 * the regenerate text and the change button with its points cost.
 */
public final class AmendFramesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    public final QuateTorPointsView pointsView;
    public final ImageView ivBack;
    public final RecyclerView listItem;
    public final RelativeLayout tvBtn;
    public final TextView tvBtnText;
    public final TextView tvDoText;
    public final TextView tvNeedText;
    public final TextView tvPageText;
    public final TextView tvRequestTitle;

    public AmendFramesBinding(@NonNull ConstraintLayout root, QuateTorPointsView pointsView, ImageView ivBack,
                              LottieAnimationView lottieView, LinearLayout needLayout, RelativeLayout tvBtn,
                              RecyclerView listItem, TextView tvBtnText, TextView tvDoText, TextView tvNeedText,
                              TextView tvPageText, TextView tvRequestTitle, View divider) {
        this.root = root;
        this.pointsView = pointsView;
        this.ivBack = ivBack;
        this.listItem = listItem;
        this.tvBtn = tvBtn;
        this.tvBtnText = tvBtnText;
        this.tvDoText = tvDoText;
        this.tvNeedText = tvNeedText;
        this.tvPageText = tvPageText;
        this.tvRequestTitle = tvRequestTitle;
    }

    /**
     * Returns the private root typed as View; this is the only way outside code reaches it.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
