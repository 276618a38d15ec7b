/*
 * Holds final references to the views of one video-script tab: the idea widget, and the script
 * input with its count, clear and expand controls, hint animation and generate button. The
 * constructor sets them once, and getRoot returns root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.quatetor.widgets.QuateTorIdeaBaseWidget;

/**
 * Views of the one-click video tab: idea widget, script input and its buttons.
 */
public final class FragmentAiVideoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorIdeaBaseWidget ideaWidget;
    public final ConstraintLayout inputLayout;
    public final QuateTorPrinterEditText scriptEdit;
    /**
     * A Group, so one visibility change applies to all views it references.
     */
    public final Group inputGroup;
    public final ImageView arrowImage;
    /**
     * A Lottie view; its animation is driven through LottieAnimationView methods such as
     * playAnimation and cancelAnimation.
     */
    public final LottieAnimationView scrollHintAnim;
    public final LinearLayout clearLayout;
    public final TextView countText;
    public final TextView customScriptButton;
    public final TextView expandText;
    public final TextView generateButton;
    public final TextView hotText;
    public final TextView tipText;
    public final View toggleView;
    public final View bottomView;

    /**
     * Six TextViews and two plain Views arrive in order. Matching types mean a misordered call
     * compiles yet binds the wrong view. No null checks are made.
     */
    public FragmentAiVideoBinding(ConstraintLayout root, QuateTorIdeaBaseWidget ideaWidget, ConstraintLayout inputLayout, QuateTorPrinterEditText scriptEdit, Group inputGroup, ImageView arrowImage, LottieAnimationView scrollHintAnim, LinearLayout clearLayout, TextView countText, TextView customScriptButton, TextView expandText, TextView generateButton, TextView hotText, TextView tipText, View toggleView, View bottomView) {
        this.root = root;
        this.ideaWidget = ideaWidget;
        this.inputLayout = inputLayout;
        this.scriptEdit = scriptEdit;
        this.inputGroup = inputGroup;
        this.arrowImage = arrowImage;
        this.scrollHintAnim = scrollHintAnim;
        this.clearLayout = clearLayout;
        this.countText = countText;
        this.customScriptButton = customScriptButton;
        this.expandText = expandText;
        this.generateButton = generateButton;
        this.hotText = hotText;
        this.tipText = tipText;
        this.toggleView = toggleView;
        this.bottomView = bottomView;
    }

    /**
     * Returned as View; root gives the typed ConstraintLayout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
