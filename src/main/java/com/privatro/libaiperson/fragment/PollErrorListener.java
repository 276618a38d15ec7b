/*
 * Reloads the history from the first page whenever the dispatcher calls onUrlReceived, whatever
 * message it carries.
 */
package com.privatro.libaiperson.fragment;

import db.VideoUrlDispatcher;

public final class PollErrorListener implements VideoUrlDispatcher.UrlListener {
    public final DallaVoHistoryFragment fragment;

    @Override
    public final void onUrlReceived(String message) {
        this.fragment.viewModel.loadHumanHistory(1, "");
    }

    public PollErrorListener(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
