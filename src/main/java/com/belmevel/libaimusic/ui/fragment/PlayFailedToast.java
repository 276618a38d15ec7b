/*
 * Shows the playback-failed toast; MusicPlayCallback posts it to the UI thread.
 */
package com.belmevel.libaimusic.ui.fragment;

import app.util.ListUtils;
public final class PlayFailedToast implements Runnable {
    @Override
    public void run() {
        ListUtils.showToast("播放失败，请切换网络后重试", 0);
    }
}
