/*
 * Handles a failed chat request. It shows a failure toast, resets the output state, redraws the
 * affected row, scrolls to the unanswered message and reloads the messages.
 */
package com.belmevel.quatetor.ui.fragments;

import app.util.ListUtils;

public final class RequestFailedRunnable implements Runnable {
    public final ChatCallback owner;
    public final int position;

    public RequestFailedRunnable(ChatCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public final void run() {
        ListUtils.showToast("请求失败,请稍后重试", 0);
        // This is the same reset that ResetStateRunnable performs: state 2 with flag false.
        owner.fragment.updateOutputState(2, Boolean.FALSE);
        owner.fragment.chatAdapter.notifyItemChanged(position);
        owner.fragment.chatAdapter.scrollToUnanswered();
        owner.fragment.reloadMessages();
    }
}
