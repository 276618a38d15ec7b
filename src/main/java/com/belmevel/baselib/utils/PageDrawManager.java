/*
 * Keeps one tally per string key of how often a page part was drawn, shared across the process.
 * getInstance lazily creates the single instance under the class lock. addCount then adds to that
 * key's running total under the instance's own lock, so concurrent callers do not lose updates.
 */
package com.belmevel.baselib.utils;

import java.util.HashMap;
import java.util.Map;

/** Counts how often each page part has been drawn, by key. */
public final class PageDrawManager {
    public static final String T_IC_AI_FREE = "t_ic_ai_free";
    public static final String S_SEND_MESSAGE_ITEM_BG_HIGHT = "s_send_message_item_bg_hight";
    private static PageDrawManager instance;
    private final Map<String, Integer> counts = new HashMap<>();

    public static synchronized PageDrawManager getInstance() {
        if (instance == null) {
            instance = new PageDrawManager();
        }
        return instance;
    }

    /**
     * A key not yet seen starts from 0, so addCount(2, "k") followed by addCount(3, "k") leaves 5
     * for "k". A negative count lowers the total, and int overflow wraps.
     */
    public synchronized void addCount(int count, String key) {
        Integer old = counts.get(key);
        counts.put(key, (old == null ? 0 : old) + count);
    }
}
