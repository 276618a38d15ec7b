/*
 * Sets the config fragment's inputPopup back to null when the dialog closes, so the fragment no
 * longer holds the dismissed dialog.
 */
package com.lorvozo.libaippt.ui.fragment;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PowerPointConfigFragment owner;

    public DialogDismissListener(PowerPointConfigFragment aiPowerPointFragment) {
        owner = aiPowerPointFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        owner.inputPopup = null;
    }
}
