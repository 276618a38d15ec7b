package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.libimgvideo.widgets.CustomHorizontalScrollView;

/**
 * When the scroll comes to rest, plays the visible videos of the fragment's list (ScrollToViewRunnable).
 */
public final class HorizontalScrollListener implements CustomHorizontalScrollView.ScrollListener {
    public final AiWordVideoFragment f;

    public HorizontalScrollListener(AiWordVideoFragment aiWordVideoFragment) {
        this.f = aiWordVideoFragment;
    }

    @Override
    public void onScrollStopped() {
        f.views.videoListView.post(new ScrollToViewRunnable(this));
    }
}
