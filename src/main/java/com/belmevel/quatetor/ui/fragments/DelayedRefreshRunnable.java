/*
 * Posted task that refreshes the chat fragment's dialogue adapter, reading the adapter field when
 * it runs rather than when it is built.
 */
package com.belmevel.quatetor.ui.fragments;

public final class DelayedRefreshRunnable implements Runnable {
    public final AiChatFragment fragment;

    public DelayedRefreshRunnable(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.dialogueAdapter.notifyDataChanged();
    }
}
