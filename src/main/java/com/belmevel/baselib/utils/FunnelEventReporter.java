package com.belmevel.baselib.utils;

public final class FunnelEventReporter {
    public static FunnelEventReporter getInstance() { return null; }
    public static final class FunnelItem {}
}
