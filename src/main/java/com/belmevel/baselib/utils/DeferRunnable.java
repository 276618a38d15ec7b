package com.belmevel.baselib.utils;

/**
 * Night-hours path of CommentManager.checkAndShowCommentPop for non-VIP users. Step 0 runs on the
 * background executor and asks the server whether comments are enabled; if so it posts step 1 on
 * the main handler, which shows the star comment popup.
 */
public final class DeferRunnable implements Runnable {
    public final int step;
    public final CommentManager target;

    public DeferRunnable(CommentManager target, int step) {
        this.step = step;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                if (CommentManager.isCommentEnabled()) {
                    this.target.mainHandler.post(new DeferRunnable(this.target, 1));
                }
                break;
            default:
                this.target.showStarCommentPop(0);
        }
    }
}
