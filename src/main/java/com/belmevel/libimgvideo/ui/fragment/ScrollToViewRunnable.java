package com.belmevel.libimgvideo.ui.fragment;

/**
 * Hands the video list view of the listener's fragment to videoAdapter.playVisible.
 */
public final class ScrollToViewRunnable implements Runnable {
    public final HorizontalScrollListener f;

    public ScrollToViewRunnable(HorizontalScrollListener horizontalScrollListener) {
        this.f = horizontalScrollListener;
    }

    @Override
    public void run() {
        AiWordVideoFragment aiWordVideoFragment = this.f.f;
        aiWordVideoFragment.videoAdapter.playVisible(aiWordVideoFragment.views.videoListView);
    }
}
