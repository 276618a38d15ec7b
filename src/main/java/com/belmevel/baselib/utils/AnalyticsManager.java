package com.belmevel.baselib.utils;

/**
 * Feature pages' shared hooks: the history button of a feature page, and the home script page
 * registered as listener.
 */
public final class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    /** The home script page; nothing is called on it. */
    public interface Listener {
    }

    public Listener listener;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    /** Opens the history pager at the tab of the given HomeTab id. */
    public void onHistoryClick(int pageId) {
        ActionRouter.getInstance().openHistory(pageId);
    }
}
