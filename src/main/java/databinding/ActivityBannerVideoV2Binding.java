package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorPointsView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of activity_banner_video_v2, looked up by AiInspirationBannerVideoV2Activity.
 */
public final class ActivityBannerVideoV2Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    public final View confirmButton;
    /**
     * gameplayImageContainer and gameplayVideoContainer are separate holders, one around the still
     * image and one around the video player.
     */
    public final ConstraintLayout gameplayImageContainer;
    public final ConstraintLayout gameplayVideoContainer;
    public final ConstraintLayout leftPickedLayout;
    public final ConstraintLayout rightPickedLayout;
    public final TextView leftTag;
    public final TextView rightTag;
    public final ImageView gameplayImage;
    public final ImageView clearLeftButton;
    public final ImageView clearRightButton;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ImageView backButton;
    public final ImageView clearMainButton;
    public final ImageView mainImage;
    public final ImageView muteButton;
    /**
     * This VideoView is the doikki player class, not the Android platform widget, so its playback
     * calls are those of that library.
     */
    public final VideoView gameplayVideo;
    public final ConstraintLayout leftEmptyLayout;
    public final ConstraintLayout rightEmptyLayout;
    public final ConstraintLayout mainEmptyLayout;
    public final ConstraintLayout mainPickedLayout;
    public final TextView mainTag;
    public final Space statusBarSpace;
    public final TextView gameplayNameText;

    /**
     * Arguments are taken by position only. Nine of them are ConstraintLayouts and nine are
     * ImageViews, so swapping two of the same type still compiles and silently wires the wrong
     * view to a field.
     */
    public ActivityBannerVideoV2Binding(ConstraintLayout rootView, QuateTorPointsView pointsView, View confirmButton,
            ConstraintLayout gameplayImageContainer, ConstraintLayout gameplayVideoContainer,
            ConstraintLayout leftPickedLayout, ConstraintLayout rightPickedLayout, TextView leftTag, TextView rightTag,
            ImageView gameplayImage, ImageView clearLeftButton, ImageView clearRightButton, ImageView leftImage,
            ImageView rightImage, ImageView backButton, ImageView clearMainButton, ImageView mainImage,
            ImageView muteButton, VideoView gameplayVideo, ConstraintLayout leftEmptyLayout,
            ConstraintLayout rightEmptyLayout, ConstraintLayout mainEmptyLayout, ConstraintLayout mainPickedLayout,
            TextView mainTag, Space statusBarSpace, TextView gameplayNameText) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.confirmButton = confirmButton;
        this.gameplayImageContainer = gameplayImageContainer;
        this.gameplayVideoContainer = gameplayVideoContainer;
        this.leftPickedLayout = leftPickedLayout;
        this.rightPickedLayout = rightPickedLayout;
        this.leftTag = leftTag;
        this.rightTag = rightTag;
        this.gameplayImage = gameplayImage;
        this.clearLeftButton = clearLeftButton;
        this.clearRightButton = clearRightButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.backButton = backButton;
        this.clearMainButton = clearMainButton;
        this.mainImage = mainImage;
        this.muteButton = muteButton;
        this.gameplayVideo = gameplayVideo;
        this.leftEmptyLayout = leftEmptyLayout;
        this.rightEmptyLayout = rightEmptyLayout;
        this.mainEmptyLayout = mainEmptyLayout;
        this.mainPickedLayout = mainPickedLayout;
        this.mainTag = mainTag;
        this.statusBarSpace = statusBarSpace;
        this.gameplayNameText = gameplayNameText;
    }

    /**
     * Returning ConstraintLayout narrows ViewBinding's View return type, so callers get the
     * concrete root without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
