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
        // Attaches the adapter when this runnable runs, not when it is constructed.
        inspirationPlayDemoActivity.adapter.attachRecyclerView((RecyclerView) inspirationPlayDemoActivity.viewBinding.rvInspirationList);
    }
}
