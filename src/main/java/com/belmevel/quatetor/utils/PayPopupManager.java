/*
 * Process-wide holder of the payment result popups, created lazily with double-checked locking on
 * the volatile instance. The context from the first getInstance call is wrapped by
 * AiFuncUtils.weakContext and used for every later popup; contexts passed in later calls are
 * ignored. showPayError builds a new error popup, attaches the dismiss listener, closes any
 * success popup, and then shows the error popup.
 */
package com.belmevel.quatetor.utils;

import android.content.Context;

import com.belmevel.quatetor.pop.PopPayCorrect;
import com.belmevel.quatetor.pop.PopPayError;

import app.guide.AiFuncUtils;

import razerdp.basepopup.BasePopupWindow;

public final class PayPopupManager {
    public static volatile PayPopupManager instance;
    public final Context context;
    public PopPayCorrect payCorrectPopup;
    public PopPayError payErrorPopup;

    public PayPopupManager(Context context2) {
        this.context = (Context) AiFuncUtils.weakContext(context2);
    }

    public final void dismissPayCorrectPopup() {
        PopPayCorrect popPayCorrect = this.payCorrectPopup;
        if (popPayCorrect != null) {
            popPayCorrect.dismiss();
            // Clearing the field makes a second dismiss call a no-op.
            this.payCorrectPopup = null;
        }
    }

    public static PayPopupManager getInstance(Context context2) {
        if (instance == null) {
            synchronized (PayPopupManager.class) {
                if (instance == null) {
                    instance = new PayPopupManager(context2);
                }
            }
        }
        return instance;
    }

    public final void showPayError(BasePopupWindow.OnDismissListener listener) {
        PopPayError popPayError = new PopPayError(this.context);
        this.payErrorPopup = popPayError;
        popPayError.setOnDismissListener(listener);
        dismissPayCorrectPopup();
        this.payErrorPopup.showPopupWindow();
    }
}
