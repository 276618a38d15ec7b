package utils;

import com.belmevel.baselib.utils.FunnelEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Funnel steps of the pay pages and the subscribe popup, sent through FunnelEventReporter (each
 * step at most once per user). The keys are the funnel ids.
 */
public final class FunnelTracker {
    // Pay page flow (new flow) and its attribution ad types.
    public static String PAY_FLOW = FunnelEventReporter.newFlowPayFunnel;
    public static String PAGE_FLOW = FunnelEventReporter.newFlowPageFunnel;
    public static String UNPAID_ORDER = FunnelEventReporter.subscribeFunnel;
    public static String AD_PORTRAIT = FunnelEventReporter.adType9Funnel;
    public static String AD_IMG_VIDEO = FunnelEventReporter.adType6Funnel;
    public static String AD_TEXT_VIDEO = FunnelEventReporter.adType5Funnel;
    public static String AD_MUSIC = FunnelEventReporter.adType4Funnel;
    public static String AD_FACE_SWAP = FunnelEventReporter.adType3Funnel;
    public static String AD_PIC_DANCE = FunnelEventReporter.adType2Funnel;
    // Pay page (old flow) by the function that opened it, and by entry.
    public static String AI_MUSIC = FunnelEventReporter.beltaRaFunnel;
    public static String IMG_VIDEO = FunnelEventReporter.aiImgVideoFunnel;
    public static String AI_MUSCLE = FunnelEventReporter.lorveBexFunnel;
    public static String PPT_FILE = FunnelEventReporter.aiPptFunnel;
    public static String PIC_DANCE = FunnelEventReporter.aiZaltaRelFunnel;
    public static String NOT_FIRST_LOGIN = FunnelEventReporter.notFirstLoginFunnel;
    public static String PERSONAL_CENTER = FunnelEventReporter.personalEnterFunnel;
    // Subscribe popup by function.
    public static String SOURCE_DEFAULT = FunnelEventReporter.funnelId1644;
    public static String SOURCE_MUSCLE = FunnelEventReporter.funnelId1659;
    public static String SOURCE_PPT = FunnelEventReporter.funnelId1657;
    public static String SOURCE_PIC_DANCE = FunnelEventReporter.funnelId1668;
    // No item list is known for these, so reportEvent skips them.
    public static String VIDEO_FACE_SWAP = String.valueOf(3127);
    public static String SOURCE_VIDEO_EXCHANGE = String.valueOf(3128);
    public static String PRICE_POPUP = String.valueOf(3129);

    private static volatile FunnelTracker instance;

    /** One step of a funnel, for build. */
    public static final class FunnelEvent {
        public final String key;
        public final int step;

        public FunnelEvent(String key, int step) {
            this.key = key;
            this.step = step;
        }
    }

    public static FunnelTracker getInstance() {
        if (instance == null) {
            synchronized (FunnelTracker.class) {
                if (instance == null) {
                    instance = new FunnelTracker();
                }
            }
        }
        return instance;
    }

    /** Makes the shared tracker ready before a screen reports. */
    public static void track() {
        getInstance();
    }

    public void track(int step, String key) {
        FunnelEventReporter.getInstance().reportEvent(step, key);
    }

    /** The ids of the events not sent yet whose previous step was sent, comma-separated. */
    public String build(List<FunnelEvent> events) {
        List<FunnelEventReporter.FunnelItem> items = new ArrayList<>();
        for (FunnelEvent e : events) {
            items.add(new FunnelEventReporter.FunnelItem(e.key, e.step));
        }
        return FunnelEventReporter.getInstance().getUnreportedEventIds(items);
    }

    public static void report(String ids) {
        FunnelEventReporter.reportEventBatch(ids);
    }
}
