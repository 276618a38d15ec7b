package com.belmevel.baselib.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Funnel steps of the pay screens and popups, sent through FunnelEventReporter (each step at most
 * once per user). The keys name the funnel of the function that led to payment.
 */
public final class ActivityUtils {
    public static String videoKey = FunnelEventReporter.mivoViaFunnel;
    // No funnel of their own is listed for chat and tools, so reportEvent skips these ids.
    public static String chatKey = String.valueOf(3125);
    public static String toolKey = String.valueOf(3126);
    // The drawing funnels the drawing tab starts.
    public static String drawKey = FunnelEventReporter.funnelId1618;
    public static String drawSecondaryKey = FunnelEventReporter.funnelId1619;
    public static String drawTertiaryKey = FunnelEventReporter.funnelId1629;
    // The guide's pay page: page shown and payment steps.
    public static String CATEGORY_PAGE = FunnelEventReporter.newFlowPageFunnel;
    public static String CATEGORY_PAY = FunnelEventReporter.newFlowPayFunnel;

    private static volatile ActivityUtils instance;

    /** One step of a funnel, for buildSteps. */
    public static final class StepEntry {
        public final String key;
        public final int step;

        public StepEntry(String key, int step) {
            this.key = key;
            this.step = step;
        }
    }

    public static ActivityUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityUtils.class) {
                if (instance == null) {
                    instance = new ActivityUtils();
                }
            }
        }
        return instance;
    }

    public static ActivityUtils with(Context context) {
        return getInstance(context);
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static void record(Context context) {
        getInstance(context);
    }

    public void reportStep(int step, String key) {
        FunnelEventReporter.getInstance().reportEvent(step, key);
    }

    public void report(int step, String key) {
        reportStep(step, key);
    }

    /** The ids of the entries not sent yet whose previous step was sent, comma-separated. */
    public String buildSteps(List<StepEntry> entries) {
        List<FunnelEventReporter.FunnelItem> items = new ArrayList<>();
        for (StepEntry e : entries) {
            items.add(new FunnelEventReporter.FunnelItem(e.key, e.step));
        }
        return FunnelEventReporter.getInstance().getUnreportedEventIds(items);
    }

    public void reportSteps(String ids) {
        FunnelEventReporter.reportEventBatch(ids);
    }
}
