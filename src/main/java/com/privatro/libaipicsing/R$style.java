/*
 * Holds two theme style ids as compile-time constants; no instances can be made.
 */
package com.privatro.libaipicsing;

public final class R$style {
    public static final int Base_Theme_AIWritingAssistant = 2132017227;
    public static final int Theme_AIWritingAssistant = 2132017726;

    private R$style() {
    }
}
