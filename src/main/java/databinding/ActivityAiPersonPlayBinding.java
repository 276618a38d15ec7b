/*
 * Holds the views of the AI person player screen, passed in already found. They are the VideoView
 * with its seek bar, progress bar and progress text, and a fast-progress panel with its state
 * icon. They also include the top and bottom tool bars with save, share and make-same rows, and a
 * download-failed page. getRoot returns the root ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

/** Views of activity_ai_person_play: the AI person video player and its tool bars. */
public final class ActivityAiPersonPlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorVideoSeekBar quateTorVideoSeekBar;
    public final QuateTorDownloadFailedPageViewV2 aiDownloadFailedView;
    public final ConstraintLayout containerBottomTools;
    public final ConstraintLayout containerFastProgress;
    public final ConstraintLayout containerTopBar;
    public final ImageView imgFastState;
    public final ImageView imgPageClose;
    public final ImageView imgToolMore;
    public final ImageView imgVideoResume;
    public final LinearLayout linearMakeSame;
    public final LinearLayout linearSave;
    public final LinearLayout linearShare;
    public final ProgressBar progressVideoBar;
    public final TextView tvVideoProgress;
    public final TextView tvVideoTitle;
    /**
     * A platform VideoView, not the media3 PlayerView that the banner bindings hold.
     */
    public final VideoView videoView;
    /**
     * viewClick and viewStatusBar are typed only as View.
     */
    public final View viewClick;
    public final View viewStatusBar;

    /**
     * Stores all 19 views in parameter order, with no checks. Four ConstraintLayouts, four
     * ImageViews, three LinearLayouts, two TextViews and two plain Views share types, so a swapped
     * pair still compiles and binds the wrong view.
     */
    public ActivityAiPersonPlayBinding(ConstraintLayout rootView, QuateTorVideoSeekBar quateTorVideoSeekBar, QuateTorDownloadFailedPageViewV2 aiDownloadFailedView, ConstraintLayout containerBottomTools, ConstraintLayout containerFastProgress, ConstraintLayout containerTopBar, ImageView imgFastState, ImageView imgPageClose, ImageView imgToolMore, ImageView imgVideoResume, LinearLayout linearMakeSame, LinearLayout linearSave, LinearLayout linearShare, ProgressBar progressVideoBar, TextView tvVideoProgress, TextView tvVideoTitle, VideoView videoView, View viewClick, View viewStatusBar) {
        this.rootView = rootView;
        this.quateTorVideoSeekBar = quateTorVideoSeekBar;
        this.aiDownloadFailedView = aiDownloadFailedView;
        this.containerBottomTools = containerBottomTools;
        this.containerFastProgress = containerFastProgress;
        this.containerTopBar = containerTopBar;
        this.imgFastState = imgFastState;
        this.imgPageClose = imgPageClose;
        this.imgToolMore = imgToolMore;
        this.imgVideoResume = imgVideoResume;
        this.linearMakeSame = linearMakeSame;
        this.linearSave = linearSave;
        this.linearShare = linearShare;
        this.progressVideoBar = progressVideoBar;
        this.tvVideoProgress = tvVideoProgress;
        this.tvVideoTitle = tvVideoTitle;
        this.videoView = videoView;
        this.viewClick = viewClick;
        this.viewStatusBar = viewStatusBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
