/*
 * Forwards each EditAction posted to the shared view model's musicDetail to the fragment's
 * handleAction. It is registered with the view lifecycle, so actions stop arriving once the
 * fragment's view is destroyed.
 */
package com.belmevel.libaibless.ui.fragment;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

public final class ViewStateObserver implements Observer<EditAction> {
    public final LorbeVikHistoryFragment fragment;

    public ViewStateObserver(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onChanged(EditAction o) {
        // Every action goes through handleAction, which returns early while the fragment is not
        // added.
        fragment.handleAction(o);
    }
}
