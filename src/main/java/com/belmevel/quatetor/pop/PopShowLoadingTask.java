package com.belmevel.quatetor.pop;

import android.app.Activity;

import com.belmevel.baselib.widgets.LoadingPopView;

/** Shows the subscription popup's loading view on the UI thread, created once and reused. */
public final class PopShowLoadingTask implements Runnable {
    public final PopPaySubscribeVipTestB popup;
    public final Activity activity;

    public PopShowLoadingTask(PopPaySubscribeVipTestB popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (popup.loadingView == null) {
            popup.loadingView = new LoadingPopView(activity);
        }
        popup.loadingView.showPopupWindow();
    }
}
