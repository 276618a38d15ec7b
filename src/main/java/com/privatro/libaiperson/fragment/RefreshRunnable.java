/*
 * Reloads the first history page; the field named fragment holds the ResultOkCallback, through
 * which the fragment is reached.
 */
package com.privatro.libaiperson.fragment;

public final class RefreshRunnable implements Runnable {
    public final ResultOkCallback fragment;
    @Override
    public final void run() {
        this.fragment.fragment.viewModel.loadHumanHistory(1, "");
    }

    public RefreshRunnable(ResultOkCallback fragment) {
        this.fragment = fragment;
    }
}
