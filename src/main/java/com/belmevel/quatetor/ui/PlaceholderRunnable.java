/*
 * A Runnable whose run method does nothing when called or posted.
 */
package com.belmevel.quatetor.ui;

public final class PlaceholderRunnable implements Runnable {
    @Override
    public final void run() {
        // no operation
    }
}
