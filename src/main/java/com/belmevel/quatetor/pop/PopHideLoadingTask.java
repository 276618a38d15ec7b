package com.belmevel.quatetor.pop;

/** Dismisses the subscription popup's loading view, when one was shown. */
public final class PopHideLoadingTask implements Runnable {
    public final int kind;
    public final PopPaySubscribeVipTestB popup;

    public PopHideLoadingTask(int kind, PopPaySubscribeVipTestB popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.loadingView != null) {
            popup.loadingView.dismiss();
        }
    }
}
