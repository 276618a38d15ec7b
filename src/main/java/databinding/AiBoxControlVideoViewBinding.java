package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorVolumeControl;

/** Views of layout_ai_box_control_video_view: the video, its cover, play button and volume switch. */
public final class AiBoxControlVideoViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * volumeControl is a baselib widget whose behavior lives in that class; this binding only
     * holds the reference.
     */
    public final QuateTorVolumeControl volumeControl;
    public final ImageView imgFirstFrame;
    public final ImageView imgPlay;
    public final VideoView videoView;

    public AiBoxControlVideoViewBinding(ConstraintLayout rootView, QuateTorVolumeControl volumeControl,
                                        ImageView imgFirstFrame, ImageView imgPlay, VideoView videoView) {
        this.rootView = rootView;
        this.volumeControl = volumeControl;
        this.imgFirstFrame = imgFirstFrame;
        this.imgPlay = imgPlay;
        this.videoView = videoView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
