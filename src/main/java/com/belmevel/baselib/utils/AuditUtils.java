package com.belmevel.baselib.utils;

import app.rolling.RollingCharStrategy;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

import rolling.RollingDirection;

/**
 * Audit-mode switches and small helpers. auditMode 1 is the debug toggle that forces audit mode;
 * oppoAdType is the OPPO AIA ad type fetched at start-up (0 until known).
 */
public final class AuditUtils {
    public static int auditMode;
    public static int oppoAdType;

    /** Input length as the limits count it: characters other than whitespace. */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        String trimmed = text.replaceAll("\\s", "");
        return trimmed.codePointCount(0, trimmed.length());
    }

    /** The rolling strategy for number counters. */
    public static CharOrderStrategy createCharStrategy(RollingDirection direction) {
        return new RollingCharStrategy();
    }
}
