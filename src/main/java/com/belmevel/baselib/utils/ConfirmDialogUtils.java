/*
 * Shows a two-button AlertDialog and reduces the answer to one boolean for the caller: the
 * positive button calls onConfirm(true) and the negative button onConfirm(false).
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.app.AlertDialog;

/** A yes/no dialog whose answer goes to a ConfirmCallback. */
public final class ConfirmDialogUtils {
    private ConfirmDialogUtils() {
    }

    public interface ConfirmCallback {
        void onConfirm(boolean confirm);
    }

    public static void showConfirmDialog(Activity activity, String title, String ok, String cancel,
                                         boolean cancelable, ConfirmCallback callback) {
        // When cancelable and dismissed by back or an outside tap, neither button listener runs,
        // so the callback is not called at all. The callback must be non-null by the time a button
        // is pressed.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setCancelable(cancelable)
                .setPositiveButton(ok, (d, w) -> callback.onConfirm(true))
                .setNegativeButton(cancel, (d, w) -> callback.onConfirm(false))
                .show();
    }
}
