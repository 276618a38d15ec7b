/*
 * Passes each EditAction from the activity-scoped singList to updateUiState, which ignores it
 * while the fragment is not added.
 */
package com.privatro.libaipicsing.ui.fragment;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

public final class UiStateObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;

    public UiStateObserver(CalnoVikHistoryFragment calnoVikHistoryFragment) {
        this.fragment = calnoVikHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.updateUiState((EditAction) obj);
    }
}
