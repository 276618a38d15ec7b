/*
 * Pushes muscle-record results into LorveBexViewModel's LiveData with setValue, which must run on
 * the main thread. Type 21 reports a delete and type 22 a failed query. Other types do nothing.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;

/** Muscle results on the main thread: 21 records deleted, 22 record query failed. */
public final class MainThreadRunnable implements Runnable {
    public final int type;
    public final LorveBexViewModel viewModel;

    public MainThreadRunnable(int type, LorveBexViewModel viewModel) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (type == 21) {
            viewModel.deleteResult.setValue(Boolean.TRUE);
        } else if (type == 22) {
            // Null is set instead of an item, so observers see that the query produced no record.
            viewModel.itemLiveData.setValue(null);
        }
    }
}
