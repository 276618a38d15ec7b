package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import xyz.doikki.videoplayer.player.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorPointsView;

/**
 * Views of ai_inspiration_words_to_pic, looked up by AiInspirationWordsToPicActivity.
 */
public final class AiInspirationWordsToPicBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    /**
     * actionButton is typed only as View, so calls on it are limited to View methods. Casting it
     * to a narrower type only works if the layout really holds that type.
     */
    public final View actionButton;
    public final ImageView imageView;
    public final ImageView closeButton;
    public final ImageView soundButton;
    public final VideoView videoView;
    public final Space topSpace;
    public final TextView nameText;
    public final TextView promptText;

    public AiInspirationWordsToPicBinding(ConstraintLayout rootView, QuateTorPointsView pointsView, View actionButton,
                                          ImageView imageView, ImageView closeButton, ImageView soundButton,
                                          VideoView videoView, Space topSpace, TextView nameText, TextView promptText) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.closeButton = closeButton;
        this.soundButton = soundButton;
        this.videoView = videoView;
        this.topSpace = topSpace;
        this.nameText = nameText;
        this.promptText = promptText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
