/*
 * Runnable whose step 0 checks CommentManager.isCommentEnabled and, if true, posts a
 * StarCommentRunnable with step 1 to the target's mainHandler; any other step calls
 * showStarCommentPop(0) on the target directly.
 */
package com.belmevel.baselib.utils;

public final class RetryRunnable implements Runnable {
    public final int step;
    public final CommentManager target;

    public RetryRunnable(CommentManager target, int step) {
        this.step = step;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.step) {
            case 0:
                if (CommentManager.isCommentEnabled()) {
                    this.target.mainHandler.post((new StarCommentRunnable(this.target, 1)));
                }
                break;
            default:
                this.target.showStarCommentPop(0);
        }

    }
}
