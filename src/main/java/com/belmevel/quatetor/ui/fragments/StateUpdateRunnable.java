/*
 * Posted by ChatCallback.onOutputStateChanged; passes state and flag to
 * AiChatFragment2.updateOutputState on the main handler's thread.
 */
package com.belmevel.quatetor.ui.fragments;

public final class StateUpdateRunnable implements Runnable {
    public final ChatCallback owner;
    public final Boolean flag;
    public final int state;

    public StateUpdateRunnable(ChatCallback owner, Boolean flag, int state) {
        this.owner = owner;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final void run() {
        owner.fragment.updateOutputState(state, flag);
    }

}
