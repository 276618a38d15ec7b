/*
 * Holds a VideoHistoryFragment as a VideoManage.EmptyCallback and declares no methods besides its
 * constructor.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.quatetor.manage.VideoManage;

public final class VideoManageListener implements VideoManage.EmptyCallback {

    public final VideoHistoryFragment fragment;

    public VideoManageListener(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
