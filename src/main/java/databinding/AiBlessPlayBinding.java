package databinding;

import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of activity_ai_bless_play: the blessing video player and its tool bars. */
public final class AiBlessPlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorVideoSeekBar seekBar;
    /**
     * downloadFailedView is typed as QuateTorDownloadFailedPageViewV2, not the failed page class
     * held by ActivityVideoPlayBinding.
     */
    public final QuateTorDownloadFailedPageViewV2 downloadFailedView;
    public final ConstraintLayout bottomTools;
    public final ConstraintLayout fastProgressLayout;
    public final ConstraintLayout topBar;
    public final ImageView fastStateImage;
    public final ImageView closeImage;
    public final ImageView moreImage;
    public final ImageView playPauseImage;
    public final LinearLayout makeSameLayout;
    public final LinearLayout saveLayout;
    public final LinearLayout shareLayout;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView titleText;
    public final VideoView videoView;
    /**
     * viewClick and viewStatusBar are plain Views, so only View methods are available on them
     * without a cast.
     */
    public final View viewClick;
    public final View viewStatusBar;

    /**
     * Arguments are taken by position. Four ImageViews and then three LinearLayouts sit in a row,
     * so a swap between two of the same type compiles but wires the wrong view.
     */
    public AiBlessPlayBinding(ConstraintLayout rootView, QuateTorVideoSeekBar seekBar, QuateTorDownloadFailedPageViewV2 downloadFailedView, ConstraintLayout bottomTools, ConstraintLayout fastProgressLayout, ConstraintLayout topBar, ImageView fastStateImage, ImageView closeImage, ImageView moreImage, ImageView playPauseImage, LinearLayout makeSameLayout, LinearLayout saveLayout, LinearLayout shareLayout, ProgressBar progressBar, TextView progressText, TextView titleText, VideoView videoView, View viewClick, View viewStatusBar) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.downloadFailedView = downloadFailedView;
        this.bottomTools = bottomTools;
        this.fastProgressLayout = fastProgressLayout;
        this.topBar = topBar;
        this.fastStateImage = fastStateImage;
        this.closeImage = closeImage;
        this.moreImage = moreImage;
        this.playPauseImage = playPauseImage;
        this.makeSameLayout = makeSameLayout;
        this.saveLayout = saveLayout;
        this.shareLayout = shareLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.titleText = titleText;
        this.videoView = videoView;
        this.viewClick = viewClick;
        this.viewStatusBar = viewStatusBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
