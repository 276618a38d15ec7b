package com.belmevel.quatetor.ui.fragments;

/**
 * Network failure of a drawing request (kind 0), run on the UI thread: shows the retry popup,
 * which also marks the current picture failed.
 */
public final class PageChangeListener implements Runnable {
    public final AiDrawingFragment fragment;

    public PageChangeListener(AiDrawingFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showNetworkRemind();
    }
}
