/*
 * Posted by ChatCallback.onOutputReset; resets AiChatFragment2's output state to 2 with flag false
 * on the handler's thread.
 */
package com.belmevel.quatetor.ui.fragments;

public final class ResetStateRunnable implements Runnable {
    public final ChatCallback fragment;

    public ResetStateRunnable(ChatCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.fragment.updateOutputState(2, Boolean.FALSE);
    }
}
