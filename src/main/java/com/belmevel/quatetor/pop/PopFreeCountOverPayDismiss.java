package com.belmevel.quatetor.pop;

/** Shrinker-made UI task group of PopFreeCountOverPay; case 0 closes the popup when no goods came. */
public final class PopFreeCountOverPayDismiss implements Runnable {
    public final int kind;
    public final PopFreeCountOverPay popup;

    public PopFreeCountOverPayDismiss(int kind, PopFreeCountOverPay popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            popup.dismiss();
        }
    }
}
