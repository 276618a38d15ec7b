/*
 * Forwards each EditAction emitted by the observed data to the history fragment's dealEditCommand,
 * so all edit-mode handling stays in the fragment.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

/**
 * 定义一个观察者 当数据改变时回调
 */
public final class ToolStateObserver implements Observer<EditAction> {
    public final VideoHistoryFragment fragment;

    public ToolStateObserver(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(EditAction tool) {
        VideoHistoryFragment fragment = this.fragment;
        int defaultState = VideoHistoryFragment.DEFAULT_STATE;
        fragment.dealEditCommand(tool);
    }
}
