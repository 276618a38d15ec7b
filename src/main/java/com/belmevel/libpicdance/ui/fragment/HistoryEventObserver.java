/*
 * Passes each emitted value, cast to EditAction, to ZaltaRelHistoryFragment.handleEvent, where the
 * fragment observes the shared danceList.
 */
package com.belmevel.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

public final class HistoryEventObserver implements Observer {

    public final ZaltaRelHistoryFragment fragment;

    public HistoryEventObserver(ZaltaRelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.handleEvent((EditAction) obj);
    }
}
