/*
 * Keeps the play screen's views in final fields, each set once by the constructor and never
 * changed. Code can reach the seek bar, the top bar, the close and play buttons, the video image,
 * the video view and the status bar view directly. getRoot returns the same outer layout as the
 * root field.
 */
package ae;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

/** Views bound from the screen's layout (the screen inflates it and finds each view). */
public final class PowerPointPlayBinding {

    public final ConstraintLayout root;
    public final QuateTorVideoSeekBar seekBar;
    public final ConstraintLayout topBar;
    public final ImageView closeButton;
    public final ImageView playButton;
    public final ImageView videoImage;
    public final VideoView videoView;
    public final View statusBarView;

    public PowerPointPlayBinding(ConstraintLayout root, QuateTorVideoSeekBar seekBar, ConstraintLayout topBar, ImageView closeButton, ImageView playButton, ImageView videoImage, VideoView videoView, View statusBarView) {
        this.root = root;
        this.seekBar = seekBar;
        this.topBar = topBar;
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.videoImage = videoImage;
        this.videoView = videoView;
        this.statusBarView = statusBarView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
