/*
 * Runs on the UI thread after an OK activity result. It swaps the adapter's items for a new empty
 * list, redraws, and asks the view model for the first page with an empty cursor.
 */
package com.lorvozo.libaippt.ui.fragment;

import app.lifecycle.AiTaskViewModel;

import java.util.ArrayList;

public final class ClearHistoryRunnable implements Runnable {
    public final AiPPTHistoryFragment fragment;

    public ClearHistoryRunnable(AiPPTHistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        fragment.adapter.items = new ArrayList<>();
        fragment.adapter.notifyDataSetChanged();
        AiTaskViewModel aiTaskViewModel = fragment.viewModel;
        aiTaskViewModel.loadPptList("");
    }
}
