package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.libimgvideo.widgets.CustomHorizontalScrollView;

/**
 * Holds the fragment that ScrollToViewRunnable reads its adapter and list view from.
 */
public final class HorizontalScrollListener implements CustomHorizontalScrollView.ScrollListener {
    public final AiWordVideoFragment f;

    public HorizontalScrollListener(AiWordVideoFragment aiWordVideoFragment) {
        this.f = aiWordVideoFragment;
    }
}
