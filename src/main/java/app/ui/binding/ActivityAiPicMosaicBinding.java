/*
 * Holds direct references to the views of one inflated layout, so callers reach them through
 * fields instead of looking each one up. The constructor only stores its arguments, and getRoot
 * returns the ConstraintLayout passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.AiComparisonImageView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;

/** Views of activity_ai_pic_mosaic: the picture to redraw, the upload prompt and the top bar. */
public final class ActivityAiPicMosaicBinding implements ViewBinding {
    /**
     * getRoot hands back this same instance, so it is the view to attach to a window or parent.
     */
    public final ConstraintLayout rootView;
    public final AiComparisonImageView comparisonImage;
    public final QuateTorTopBarView topBar;
    public final Group defaultGroup;
    public final TextView clickUploadText;
    public final TextView remindText;
    public final TextView testEnhanceText;
    public final View bottomBg;
    public final View holderView;
    public final View maskView;

    /**
     * Each argument is stored as given, with no null checks, so every field holds exactly what the
     * caller passed.
     */
    public ActivityAiPicMosaicBinding(ConstraintLayout rootView, AiComparisonImageView comparisonImage, QuateTorTopBarView topBar, Group defaultGroup, TextView clickUploadText, TextView remindText, TextView testEnhanceText, View bottomBg, View holderView, View maskView) {
        this.rootView = rootView;
        this.comparisonImage = comparisonImage;
        this.topBar = topBar;
        this.defaultGroup = defaultGroup;
        this.clickUploadText = clickUploadText;
        this.remindText = remindText;
        this.testEnhanceText = testEnhanceText;
        this.bottomBg = bottomBg;
        this.holderView = holderView;
        this.maskView = maskView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
