/*
 * Casts each emitted value to EditAction and passes it to MusicHistoryFragment.handleEvent, so
 * every edit state change goes through the fragment's event handling.
 */
package com.belmevel.libaimusic.ui.fragment;

import app.lorrotor.EditAction;

// Forwards edit state changes to MusicHistoryFragment.
public final class UiStateObserver implements androidx.lifecycle.Observer {

    public final MusicHistoryFragment fragment;

    public UiStateObserver(MusicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object action) {
        fragment.handleEvent((EditAction) action);
    }
}
