package com.lorvozo.libaippt.ui;

/**
 * Lets the activity's refreshData call be posted and run later.
 */
public final class ShowActivityRunnable implements Runnable {
    public final AiPPTShowActivity.ShowHelper owner;

    public ShowActivityRunnable(AiPPTShowActivity.ShowHelper showHelper) {
        owner = showHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        owner.activity.refreshData();
    }
}
