/*
 * Holds a page's root, its fragment frame and two title-bar images exactly as passed in. getRoot
 * exposes the root with its ConstraintLayout type.
 */
package wd;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of activity_ai_img_video: the page container under a bar with history and close buttons. */
public final class ActivityAiImgVideoBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameContainer;
    public final ImageView imgMusicHistory;
    public final ImageView imgPageClose;

    public ActivityAiImgVideoBinding(ConstraintLayout rootLayout, FrameLayout frameContainer, ImageView imgMusicHistory,
            ImageView imgPageClose, int variant) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.imgMusicHistory = imgMusicHistory;
        this.imgPageClose = imgPageClose;
    }

    /**
     * The covariant ConstraintLayout return type lets callers use the root without a cast, while
     * still meeting the ViewBinding contract.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
