/*
 * Queued by ActivityResultHandler for closeType "0". On the UI thread, it asks the fragment's view
 * model for page 1 with an empty second argument, like the other reloads in this package.
 */
package com.belmevel.libaimusic.ui.fragment;

// Reloads the first page of the history list.
public final class ShowStatusRunnable implements Runnable {
    public final ActivityResultHandler receiver;

    public ShowStatusRunnable(ActivityResultHandler receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ActivityResultHandler handler = this.receiver;

        MusicHistoryFragment beltaRaHistoryFragment;
        beltaRaHistoryFragment = handler.fragment;

        beltaRaHistoryFragment.fragmentViewModel.loadMusicList(1, "");
    }
}
