/*
 * Forwards each EditAction posted on the view model's actionEvent LiveData to the fragment's
 * handleAction dispatcher, casting the untyped value first.
 */
package com.belmevel.libaipicmosaic.fragment;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

public final class ActionObserver implements Observer {
    public final PelviNorHistoryFragment fragment;

    public ActionObserver(PelviNorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object action) {
        // A value that is not an EditAction would fail this cast.
        EditAction actionToHandle = (EditAction) action;
        PelviNorHistoryFragment pelviNorHistoryFragment = fragment;
        int i = PelviNorHistoryFragment.INITIAL_PAGE;
        pelviNorHistoryFragment.handleAction(actionToHandle);
    }
}
