package com.lorvozo.libaippt.ui.fragment;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AiPowerPointFragment owner;

    public DialogDismissListener(AiPowerPointFragment aiPowerPointFragment) {
        owner = aiPowerPointFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Clears the fragment's dialog field on every dismiss, however the dialog was closed.
        owner.dialog = null;
    }
}
