/*
 * Forwards each EditAction this observer receives straight to DallaVoHistoryFragment.handleEvent.
 */
package com.privatro.libaiperson.fragment;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

public final class ActionObserver implements Observer {
    public final DallaVoHistoryFragment fragment;

    public ActionObserver(DallaVoHistoryFragment dallaVoHistoryFragment) {
        this.fragment = dallaVoHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The raw Observer receives Object, so a value of any other type fails this cast with a
        // ClassCastException.
        EditAction editAction = (EditAction) obj;
        DallaVoHistoryFragment dallaVoHistoryFragment = this.fragment;
        int requestCode = DallaVoHistoryFragment.REQUEST_CODE;
        dallaVoHistoryFragment.handleEvent(editAction);
    }
}
