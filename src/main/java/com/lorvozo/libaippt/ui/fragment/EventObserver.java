/*
 * Passes each EditAction value posted to greetList on to handleEvent, which does nothing once the
 * fragment is no longer added.
 */
package com.lorvozo.libaippt.ui.fragment;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

public final class EventObserver implements Observer {
    public final AiPPTHistoryFragment fragment;

    public EventObserver(AiPPTHistoryFragment aiPPTHistoryFragment) {
        fragment = aiPPTHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        EditAction editAction = (EditAction) obj;
        fragment.handleEvent(editAction);
    }
}
