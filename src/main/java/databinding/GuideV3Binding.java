/*
 * Holds views that the caller found in one guide_v3 tree and exposes the root through getRoot;
 * nothing here plays the video or toggles sound.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of guide_v3: sound toggle, cover icon, skip link and the video. */
public final class GuideV3Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView soundView;
    public final ImageView iconView;
    public final TextView skipView;
    public final VideoView videoView;

    /**
     * soundView and iconView share a type and are positional, so swapping them compiles but binds
     * the wrong icons.
     */
    public GuideV3Binding(ConstraintLayout rootView, ImageView soundView, ImageView iconView, TextView skipView, VideoView videoView) {
        this.rootView = rootView;
        this.soundView = soundView;
        this.iconView = iconView;
        this.skipView = skipView;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
