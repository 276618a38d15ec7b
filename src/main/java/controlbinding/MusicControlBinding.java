/*
 * Holds views that were already found, so the music controls reach the seek bar, the like,
 * dislike, play, next and previous icons, and the download, make-same and share texts by field;
 * getRoot returns the root ConstraintLayout.
 */
package controlbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.libaimusic.widgets.BeltaRaPlaySeekBar;

/** Views of the music player controls (layout_ai_music_control). */
public final class MusicControlBinding implements ViewBinding {
    /**
     * Every instance has the same constant 0, and nothing in this class reads it.
     */
    public final int layoutType = 0;
    public final ConstraintLayout root;
    public final BeltaRaPlaySeekBar seekBar;
    public final ImageView dislikeImage;
    public final ImageView likeImage;
    public final ImageView playImage;
    public final ImageView nextImage;
    public final ImageView previousImage;
    public final TextView downloadText;
    public final TextView makeSameText;
    public final TextView shareText;

    /**
     * Stores each view as given, with no lookup or null check, so the caller must pass views
     * already found in the layout.
     */
    public MusicControlBinding(ConstraintLayout root, BeltaRaPlaySeekBar seekBar, ImageView dislikeImage, ImageView likeImage,
            ImageView playImage, ImageView nextImage, ImageView previousImage, TextView downloadText, TextView makeSameText,
            TextView shareText) {
        this.root = root;
        this.seekBar = seekBar;
        this.dislikeImage = dislikeImage;
        this.likeImage = likeImage;
        this.playImage = playImage;
        this.nextImage = nextImage;
        this.previousImage = previousImage;
        this.downloadText = downloadText;
        this.makeSameText = makeSameText;
        this.shareText = shareText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
