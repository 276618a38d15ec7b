package com.belmevel.quatetor.ui;

import android.view.View;

/**
 * Posted once a pay page video is prepared: type 1 hides the cover of VipPayActivity or VipPayActivityV2TestA so the
 * playing video shows.
 */
public final class VideoPreparedTask implements Runnable {
    private final int type;
    private final Object target;

    public VideoPreparedTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        if (type == 1) {
            (target instanceof VipPayActivityV2TestA ? ((VipPayActivityV2TestA) target).binding
                    : ((VipPayActivity) target).binding).coverImage.setVisibility(View.GONE);
        }
    }
}
