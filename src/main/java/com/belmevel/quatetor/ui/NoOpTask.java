/*
 * A Runnable whose run method does nothing when called or posted.
 */
package com.belmevel.quatetor.ui;

public final class NoOpTask implements Runnable {
    @Override
    public final void run() {
        // no-op
    }
}
