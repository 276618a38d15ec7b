/*
 * Holds the views of the music inspiration page in final fields. The constructor sets them once,
 * and getRoot returns the top layout as the ViewBinding contract requires. Callers read the views
 * straight from the fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorBlurImageView;

/** Views of the music inspiration page (activity_ai_music_inspiration). */
public final class BeltaRaInspirationBinding implements ViewBinding {
    /**
     * getRoot returns rootView, and the other eighteen fields are views of the same page.
     */
    public final ConstraintLayout rootView;
    public final ImageView btnPlayPause;
    public final LinearLayoutCompat clNetworkLayout;
    /**
     * The field has the app's own QuateTorBlurImageView type, so callers can use that widget's
     * methods without a cast.
     */
    public final QuateTorBlurImageView imgBlurBg;
    public final ImageView imgCopy;
    public final ImageView imgPageClose;
    public final ImageView musicIcon;
    public final TextView retryNetwork;
    public final RelativeLayout rlMusicFilm;
    public final SeekBar seekBar;
    public final Space space;
    public final TextView tvBottomContent;
    public final TextView tvBottomStyle;
    public final TextView tvBottomTitle;
    public final TextView tvCurrentTime;
    public final TextView tvMusicStyle;
    public final TextView tvMusicTitle;
    public final TextView tvTakeSameVideo;
    public final TextView tvTotalTime;

    /**
     * Arguments map to fields by position in declaration order. Swapping two arguments of the same
     * type, such as two TextViews, still compiles but binds the wrong views.
     */
    public BeltaRaInspirationBinding(ConstraintLayout rootView, ImageView btnPlayPause, LinearLayoutCompat clNetworkLayout,
            QuateTorBlurImageView imgBlurBg, ImageView imgCopy, ImageView imgPageClose, ImageView musicIcon,
            TextView retryNetwork, RelativeLayout rlMusicFilm, SeekBar seekBar, Space space, TextView tvBottomContent,
            TextView tvBottomStyle, TextView tvBottomTitle, TextView tvCurrentTime, TextView tvMusicStyle,
            TextView tvMusicTitle, TextView tvTakeSameVideo, TextView tvTotalTime) {
        // None of the arguments is checked for null, so a missing view fails only when a caller
        // uses that field.
        this.rootView = rootView;
        this.btnPlayPause = btnPlayPause;
        this.clNetworkLayout = clNetworkLayout;
        this.imgBlurBg = imgBlurBg;
        this.imgCopy = imgCopy;
        this.imgPageClose = imgPageClose;
        this.musicIcon = musicIcon;
        this.retryNetwork = retryNetwork;
        this.rlMusicFilm = rlMusicFilm;
        this.seekBar = seekBar;
        this.space = space;
        this.tvBottomContent = tvBottomContent;
        this.tvBottomStyle = tvBottomStyle;
        this.tvBottomTitle = tvBottomTitle;
        this.tvCurrentTime = tvCurrentTime;
        this.tvMusicStyle = tvMusicStyle;
        this.tvMusicTitle = tvMusicTitle;
        this.tvTakeSameVideo = tvTakeSameVideo;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    public View getRoot() {
        // The stored root is returned without a lookup, so repeated calls give the same view.
        return rootView;
    }
}
