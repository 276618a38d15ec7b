/*
 * Two-step runnable: step 0 checks CommentManager.isCommentEnabled on the thread that runs it and,
 * if true, posts a step-1 copy to the target's mainHandler; any other step calls showCommentPop(0)
 * on the target.
 */
package com.belmevel.baselib.utils;

public final class PollRunnable implements Runnable {
    public final int step;
    public final CommentManager target;

    public PollRunnable(CommentManager target, int step) {
        this.step = step;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.step) {
            case 0:
                if (CommentManager.isCommentEnabled()) {
                    this.target.mainHandler.post((new PollRunnable(this.target, 1)));
                }
                break;
            default:
                this.target.showCommentPop(0);
        }

    }
}
