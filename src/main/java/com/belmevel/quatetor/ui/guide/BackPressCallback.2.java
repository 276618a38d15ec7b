package com.belmevel.quatetor.ui.guide;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    /**
     * Enabled from construction, so it intercepts back as soon as it is registered.
     */
    public BackPressCallback() {
        super(true);
    }

    // Swallows back presses while the loading screen is shown.
    @Override
    public final void handleOnBackPressed() {
    }
}
