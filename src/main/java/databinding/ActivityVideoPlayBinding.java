package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageView;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

/** Views of activity_video_play: the full-screen player, its bars and its error page. */
public final class ActivityVideoPlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The seek bar and the failed page are baselib widgets. Their state is handled by those
     * classes; this binding only holds the references.
     */
    public final QuateTorVideoSeekBar quateTorVideoSeekBar;
    public final QuateTorDownloadFailedPageView aiDownloadFailedView;
    public final ConstraintLayout containerBottomTools;
    public final ConstraintLayout containerFastProgress;
    public final ConstraintLayout containerTopBar;
    public final ImageView imgFastState;
    public final ImageView imgPageClose;
    public final ImageView imgVideoResume;
    public final LinearLayout linearSave;
    public final LinearLayout linearShare;
    public final ProgressBar progressVideoBar;
    public final TextView tvVideoProgress;
    public final TextView tvVideoTitle;
    /**
     * videoView is android.widget.VideoView, the platform player, unlike the doikki VideoView used
     * by the banner and words-to-picture bindings.
     */
    public final VideoView videoView;
    public final View viewClick;

    /**
     * Arguments are stored by position. Three ConstraintLayouts and three ImageViews each sit in a
     * row, so swapping two of the same type compiles but binds the wrong view.
     */
    public ActivityVideoPlayBinding(ConstraintLayout rootView, QuateTorVideoSeekBar quateTorVideoSeekBar,
                                    QuateTorDownloadFailedPageView aiDownloadFailedView, ConstraintLayout containerBottomTools,
                                    ConstraintLayout containerFastProgress, ConstraintLayout containerTopBar, ImageView imgFastState,
                                    ImageView imgPageClose, ImageView imgVideoResume, LinearLayout linearSave, LinearLayout linearShare,
                                    ProgressBar progressVideoBar, TextView tvVideoProgress, TextView tvVideoTitle, VideoView videoView,
                                    View viewClick) {
        this.rootView = rootView;
        this.quateTorVideoSeekBar = quateTorVideoSeekBar;
        this.aiDownloadFailedView = aiDownloadFailedView;
        this.containerBottomTools = containerBottomTools;
        this.containerFastProgress = containerFastProgress;
        this.containerTopBar = containerTopBar;
        this.imgFastState = imgFastState;
        this.imgPageClose = imgPageClose;
        this.imgVideoResume = imgVideoResume;
        this.linearSave = linearSave;
        this.linearShare = linearShare;
        this.progressVideoBar = progressVideoBar;
        this.tvVideoProgress = tvVideoProgress;
        this.tvVideoTitle = tvVideoTitle;
        this.videoView = videoView;
        this.viewClick = viewClick;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
