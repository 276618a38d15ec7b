package com.belmevel.baselib.utils;

/** Funnel steps of the one-click video script page, reported through FunnelEventReporter. */
public final class MivoViaFunnelReporter {
    public static final String START_MAKE = FunnelEventReporter.mivoViaFunnelId;
    public static final String NOT_VIP_TIP = FunnelEventReporter.mivoViaFunnel;
    public static final String NOT_VIP_PAY = FunnelEventReporter.oldFlowPayFunnel;
    public static final String FROM_INSPIRATION = FunnelEventReporter.FUNNEL_INSPIRATION;

    public static MivoViaFunnelReporter instance;

    public static MivoViaFunnelReporter getInstance() {
        if (instance == null) {
            instance = new MivoViaFunnelReporter();
        }
        return instance;
    }

    /** Reports the step once per funnel. */
    public final void addStep(int step, String funnelId) {
        FunnelEventReporter.getInstance().reportEvent(step, funnelId);
    }

    /** Reports the step after the earlier steps of the funnel. */
    public final void putStep(int step, String funnelId) {
        FunnelEventReporter.getInstance().reportFunnelStep(step, funnelId);
    }
}
