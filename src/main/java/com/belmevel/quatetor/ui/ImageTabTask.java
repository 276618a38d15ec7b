package com.belmevel.quatetor.ui;

/** An image-only tab of VipPayActivityV2TestA has been shown for a while: the next tab plays. */
public final class ImageTabTask implements Runnable {
    public final VipPayActivityV2TestA activity;
    public final int position;

    public ImageTabTask(VipPayActivityV2TestA activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.tabCycler.index = position;
        activity.handler.removeCallbacks(activity.tabCycler);
        activity.handler.post(activity.tabCycler);
    }
}
