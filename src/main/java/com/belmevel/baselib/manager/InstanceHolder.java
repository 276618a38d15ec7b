package com.belmevel.baselib.manager;

/**
 * Declares only a volatile static slot and an empty Callback2 interface.
 */
public final class InstanceHolder {
    public static volatile InstanceHolder instance;

    public interface Callback2 {
    }
}
