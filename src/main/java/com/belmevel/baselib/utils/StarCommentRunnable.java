package com.belmevel.baselib.utils;

/**
 * Posted by RetryRunnable on the main handler once the comment switch is on; shows the star
 * comment popup.
 */
public final class StarCommentRunnable implements Runnable {
    public final int step;
    public final CommentManager target;

    public StarCommentRunnable(CommentManager target, int step) {
        this.step = step;
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.showStarCommentPop(this.step - 1);
    }
}
