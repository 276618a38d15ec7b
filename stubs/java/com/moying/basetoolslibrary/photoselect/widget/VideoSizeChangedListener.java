// Stand-in for the private photo-select library com.moying.basetoolslibrary (not served): only what the app calls.
package com.moying.basetoolslibrary.photoselect.widget;

import android.media.MediaPlayer;
import android.view.ViewGroup;

/** Fits the surface of a MediaPlayerView to the video's aspect ratio inside the view. */
public final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final MediaPlayerView playerView;

    public VideoSizeChangedListener(MediaPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        int viewW = playerView.getWidth();
        int viewH = playerView.getHeight();
        if (width <= 0 || height <= 0 || viewW <= 0 || viewH <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = playerView.surfaceView.getLayoutParams();
        if ((float) width / height > (float) viewW / viewH) {
            lp.width = viewW;
            lp.height = viewW * height / width;
        } else {
            lp.height = viewH;
            lp.width = viewH * width / height;
        }
        playerView.surfaceView.setLayoutParams(lp);
    }
}
