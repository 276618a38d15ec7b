/*
 * Bundles the views of the storyboard edit page so the page's code reaches each through one typed
 * final field. They include the background music and voice picker, points display, top bar, video
 * preview, frame list, static and dynamic frame rows, and the generate and regenerate texts.
 * Whoever constructs it supplies every view already resolved. The binding performs no lookups and
 * keeps no other state, and getRoot exposes the root so the hierarchy can be attached.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;

/** Views of the storyboard edit page: the video, frame list, frame editing rows and the generate bar. */
public final class AiChangeBoardListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorBgmVoiceSelectWidget bgmVoiceSelectWidget;
    public final QuateTorPointsView pointsView;
    public final QuateTorTopBarView topBar;
    public final QuateTorVideoView videoView;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final FrameLayout previewContainer;
    public final ImageView previewImage;
    public final LinearLayoutCompat firstCompat;
    public final LinearLayoutCompat secondCompat;
    public final LinearLayoutCompat dynamicFrameLayout;
    public final LinearLayoutCompat fourthCompat;
    /**
     * frameList is the RecyclerView of frames. No adapter or layout manager is set on it here, so
     * the owning code has to supply both before it can show any rows.
     */
    public final RecyclerView frameList;
    public final TextView firstText;
    public final TextView generateText;
    public final TextView staticFrameText;
    public final TextView dynamicFrameText;
    public final TextView editText;
    public final TextView frameDescriptionText;
    public final TextView secondText;
    public final TextView backText;
    public final TextView regenerateText;
    public final TextView changePictureText;

    /**
     * The 24 arguments are stored by position with no checks. Ten are TextView and four are
     * LinearLayoutCompat, so two of the same type can be swapped without a compile error.
     */
    public AiChangeBoardListBinding(ConstraintLayout rootView, QuateTorBgmVoiceSelectWidget bgmVoiceSelectWidget, QuateTorPointsView pointsView, QuateTorTopBarView topBar, QuateTorVideoView videoView, ConstraintLayout firstLayout, ConstraintLayout secondLayout, FrameLayout previewContainer, ImageView previewImage, LinearLayoutCompat firstCompat, LinearLayoutCompat secondCompat, LinearLayoutCompat dynamicFrameLayout, LinearLayoutCompat fourthCompat, RecyclerView frameList, TextView firstText, TextView generateText, TextView staticFrameText, TextView dynamicFrameText, TextView editText, TextView frameDescriptionText, TextView secondText, TextView backText, TextView regenerateText, TextView changePictureText) {
        this.rootView = rootView;
        this.bgmVoiceSelectWidget = bgmVoiceSelectWidget;
        this.pointsView = pointsView;
        this.topBar = topBar;
        this.videoView = videoView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.previewContainer = previewContainer;
        this.previewImage = previewImage;
        this.firstCompat = firstCompat;
        this.secondCompat = secondCompat;
        this.dynamicFrameLayout = dynamicFrameLayout;
        this.fourthCompat = fourthCompat;
        this.frameList = frameList;
        this.firstText = firstText;
        this.generateText = generateText;
        this.staticFrameText = staticFrameText;
        this.dynamicFrameText = dynamicFrameText;
        this.editText = editText;
        this.frameDescriptionText = frameDescriptionText;
        this.secondText = secondText;
        this.backText = backText;
        this.regenerateText = regenerateText;
        this.changePictureText = changePictureText;
    }

    /**
     * Returns the root typed as View rather than ConstraintLayout; callers that need layout
     * methods read rootView instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
