/*
 * Lets the inspiration list's adapter start playback for the items now shown in rvInspirationList,
 * reading both from the activity when it runs rather than when it was created.
 */
package com.belmevel.quatetor.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class InspirationScrollRunnable implements Runnable {
    public final InspirationPlayDemoActivity activity;

    public InspirationScrollRunnable(InspirationPlayDemoActivity inspirationPlayDemoActivity) {
        this.activity = inspirationPlayDemoActivity;
    }

    @Override
    public final void run() {
        InspirationPlayDemoActivity inspirationPlayDemoActivity = this.activity;
        // Starts the visible videos once the list has laid out.
        inspirationPlayDemoActivity.adapter.playVisibleVideos(inspirationPlayDemoActivity.viewBinding.rvInspirationList);
    }
}
