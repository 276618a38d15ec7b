package com.belmevel.baselib.utils;

/**
 * Rating prompt after a drawing, run off the main thread (any hour, for VIP users).
 */
public final class VipRateRunnable implements Runnable {
    public final CommentManager commentManager;

    public VipRateRunnable(CommentManager commentManager, int count) {
        this.commentManager = commentManager;
    }

    @Override
    public void run() {
        commentManager.showCommentPop(1);
    }
}
