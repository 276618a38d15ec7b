/*
 * Exposes one shared ActivityStack, whose entries live in ActivityStack's static stack.
 */
package com.belmevel.baselib.utils;

public final class ActivityStackProvider {
    public static final ActivityStack activityStack = new ActivityStack();
}
