/*
 * Dismisses the network-reminder popup stored in DialogHelper's static field, and does nothing
 * when that field is null.
 */
package com.belmevel.libaimusic.ui.fragment;

import com.belmevel.baselib.utils.DialogHelper;

import razerdp.basepopup.BasePopupWindow;

public final class DismissPopupTask implements Runnable {
    @Override
    public void run() {
        BasePopupWindow popup = DialogHelper.networkRemindPopup;
        if (popup != null) {
            popup.dismiss();
        }
    }
}
