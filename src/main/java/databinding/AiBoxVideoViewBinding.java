package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout_ai_camera_video_view: the video and its first-frame cover. */
public final class AiBoxVideoViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imgFirstFrame;
    public final VideoView videoView;

    /**
     * Arguments map by position to the fields of the same name.
     */
    public AiBoxVideoViewBinding(ConstraintLayout rootView, ImageView imgFirstFrame, VideoView videoView) {
        this.rootView = rootView;
        this.imgFirstFrame = imgFirstFrame;
        this.videoView = videoView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
