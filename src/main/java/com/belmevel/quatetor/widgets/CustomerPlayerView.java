/*
 * Acts as a player overlay that inflates its own layout and changes its visibility to follow the
 * play states reported by the player controller. Only onPlayStateChanged does any work, and
 * attach, progress, lock, visibility and player-state callbacks are left empty. Every play state
 * hides the loading bar, and states 3 to 7 hide the whole overlay.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevel.quatetor.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.L;

/**
 * The four child views are public so code outside can set the cover image or react to the play
 * button.
 */
public class CustomerPlayerView extends FrameLayout implements IControlComponent {
    public ImageView playButton;
    public ImageView coverImage;
    public ProgressBar loadingBar;
    public FrameLayout errorLayout;
    public CustomerPlayerView(@NonNull Context context) {
        super(context);
        // Attaches the inflated layout to this view, so the findViewById lookups after it search
        // that layout; all three constructors repeat the same steps.
        LayoutInflater.from(getContext()).inflate(R.layout.my_player_one, this, true);
        playButton = findViewById(R.id.play_button);
        coverImage = findViewById(R.id.cover_image);
        errorLayout = findViewById(R.id.error_layout);
        loadingBar = findViewById(R.id.loading_bar);
    }

    public CustomerPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.my_player_one, this, true);
        playButton = findViewById(R.id.play_button);
        coverImage = findViewById(R.id.cover_image);
        errorLayout = findViewById(R.id.error_layout);
        loadingBar = findViewById(R.id.loading_bar);

    }

    public CustomerPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.my_player_one, this, true);
        playButton = findViewById(R.id.play_button);
        coverImage = findViewById(R.id.cover_image);
        errorLayout = findViewById(R.id.error_layout);
        loadingBar = findViewById(R.id.loading_bar);
    }

    @Override
    public final void attach(@NonNull ControlWrapper controlWrapper) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public final void onPlayStateChanged(int playState) {
        switch (playState) {
            // States -1 and 0 are handled the same way: the overlay and play button are shown and
            // the cover is left as it was.
            case -1:
                setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);

                loadingBar.setVisibility(View.GONE);
                break;
            case 0:
                setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);

                loadingBar.setVisibility(View.GONE);
                break;
            case 1:
                //播放准备中
                bringToFront();
                setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                break;
            case 2:
                // Logs with hashCode so entries from several player instances can be told apart.
                L.e("STATE_PREPARED " + hashCode());
                loadingBar.setVisibility(View.GONE);
                break;
            case 3:
                loadingBar.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
            // The overlay is hidden for every state from 3 through 7, so playback shows through
            // with no controls from this component.
            case 4:
            case 5:
            case 6:
            case 7:
                loadingBar.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
            default:
                // Unlisted states change only the loading bar and keep the overlay's current
                // visibility.
                loadingBar.setVisibility(View.GONE);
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
