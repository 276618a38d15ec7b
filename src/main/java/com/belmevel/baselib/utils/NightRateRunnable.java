package com.belmevel.baselib.utils;

/**
 * Rating prompt after a drawing, run off the main thread (night hours, as the star popup).
 */
public final class NightRateRunnable implements Runnable {
    public final CommentManager commentManager;

    public NightRateRunnable(CommentManager commentManager, int count) {
        this.commentManager = commentManager;
    }

    @Override
    public void run() {
        commentManager.showStarCommentPop(1);
    }
}
