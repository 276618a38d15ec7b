/*
 * Process-wide mutable string that starts empty and can be read or replaced from anywhere.
 */
package com.belmevel.baselib.utils;

public final class StringHolder {
    public  static String value = "";
}
