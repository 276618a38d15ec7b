package com.belmevel.baselib.utils;

/**
 * Rating prompt after a drawing, run off the main thread (7:00 to 20:59).
 */
public final class DayRateRunnable implements Runnable {
    public final CommentManager commentManager;

    public DayRateRunnable(CommentManager commentManager, int count) {
        this.commentManager = commentManager;
    }

    @Override
    public void run() {
        commentManager.showCommentPop(1);
    }
}
