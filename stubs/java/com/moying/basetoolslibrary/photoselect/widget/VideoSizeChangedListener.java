package com.moying.basetoolslibrary.photoselect.widget;

import android.media.MediaPlayer;
import android.view.ViewGroup;

/** Stand-in for the private photo-select library (com.moying.basetoolslibrary): fits the surface to the video's aspect. */
public class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    private final MediaPlayerView view;

    public VideoSizeChangedListener(MediaPlayerView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        int w = view.getWidth();
        if (width <= 0 || height <= 0 || w <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getSurfaceView().getLayoutParams();
        lp.width = w;
        lp.height = (int) ((long) w * height / width);
        view.getSurfaceView().setLayoutParams(lp);
    }
}
