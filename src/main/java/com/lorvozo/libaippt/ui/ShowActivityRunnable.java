/*
 * Defers a call to refreshData on the held activity until run is invoked, so the refresh can be
 * posted and executed later.
 */
package com.lorvozo.libaippt.ui;

public final class ShowActivityRunnable implements Runnable {
    public final AiPPTShowActivity activity;

    public ShowActivityRunnable(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        activity.refreshData();
    }
}
