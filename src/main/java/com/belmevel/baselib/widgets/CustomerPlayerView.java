/*
 * A video player control overlay that inflates a layout with a thumbnail, a start button, a
 * loading spinner and a network warning, then shows or hides them as the player reports play
 * states. It joins the player's controller through IControlComponent, with getView handing over
 * this frame itself, and the visible state is driven by onPlayStateChanged. The three constructors
 * repeat the same inflate and lookup steps, so a change to the layout's ids must be made in all of
 * them.
 */
package com.belmevel.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belmevel.baselib.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.L;

public class CustomerPlayerView extends FrameLayout implements IControlComponent {
    public ImageView thumbView;
    public ImageView startPlayView;

    public ProgressBar loadingView;

    public FrameLayout netWarningLayout;

    public CustomerPlayerView(@androidx.annotation.NonNull Context context) {
        super(context);
        // Inflated with attachToRoot true, so the inflated views are already children and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_view_item, this, true);

        thumbView = findViewById(R.id.thumb);
        startPlayView = findViewById(R.id.start_play);

        netWarningLayout = findViewById(R.id.net_warning_layout);
        loadingView = findViewById(R.id.loading);
    }

    public CustomerPlayerView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_view_item, this, true);

        thumbView = findViewById(R.id.thumb);
        startPlayView = findViewById(R.id.start_play);

        netWarningLayout = findViewById(R.id.net_warning_layout);
        loadingView = findViewById(R.id.loading);
    }

    public CustomerPlayerView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_view_item, this, true);

        thumbView = findViewById(R.id.thumb);
        startPlayView = findViewById(R.id.start_play);

        netWarningLayout = findViewById(R.id.net_warning_layout);
        loadingView = findViewById(R.id.loading);
    }

    @Override
    public final void attach(@androidx.annotation.NonNull ControlWrapper controlWrapper) {
    }

    @androidx.annotation.NonNull
    @Override
    public View getView() {
        // Returning this lets the controller add the whole overlay, not just one child.
        return this;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public final void onPlayStateChanged(int playState) {
        switch (playState) {
            // The thumbnail and startPlayView are shown again, so the start button that state 1
            // hides comes back.
            case -1:
            case 0:
                setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                startPlayView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                break;
            // Brings the overlay above its sibling views and hides the start button, warning and
            // spinner, while leaving the thumbnail as it was.
            case 1:
                bringToFront();
                setVisibility(VISIBLE);
                startPlayView.setVisibility(GONE);
                netWarningLayout.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            // Only the spinner is hidden; the log line tags the state with this instance's hash
            // code so separate overlays can be told apart.
            case 2:
                L.e("STATE_PREPARED "+this.hashCode());
                loadingView.setVisibility(GONE);
                break;
            // These states hide the whole overlay, children included, until state -1, 0 or 1 makes
            // it visible again.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                loadingView.setVisibility(GONE);
                setVisibility(GONE);
                break;
            // Any other state only hides the spinner; no branch of this switch ever shows
            // loadingView.
            default:
                loadingView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public final void onPlayerStateChanged(int playerState) {
    }

    @Override
    public final void setProgress(int duration, int position) {
    }

    @Override
    public final void onLockStateChanged(boolean isLocked) {
    }
}
