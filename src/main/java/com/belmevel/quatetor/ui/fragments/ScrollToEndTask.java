/*
 * Runnable with an empty run body, so posting it performs no work.
 */
package com.belmevel.quatetor.ui.fragments;

public final class ScrollToEndTask implements Runnable {
    @Override
    public final void run() {
    }
}
