/*
 * Requests the first history page with the refresh flag, reaching the fragment through the result
 * listener that created it.
 */
package com.belmevel.libaipicmosaic.fragment;

public final class RefreshRunnable implements Runnable {
    public final PicResultListener host;

    public RefreshRunnable(PicResultListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.fragment.viewModel.loadPartRedraw(0, 1);
    }
}
