/*
 * Posted to the main thread because LiveData.setValue may only be called there. Type 22 sets
 * deleteResult to false, type 23 empties itemLiveData, and any other type leaves the view model
 * untouched.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;

/** Muscle request failures on the main thread: 22 delete refused, 23 record query refused. */
public final class DeferredActionRunnable implements Runnable {
    public final int type;
    public final LorveBexViewModel viewModel;

    public DeferredActionRunnable(int type, LorveBexViewModel viewModel) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (type == 22) {
            viewModel.deleteResult.setValue(Boolean.FALSE);
        } else if (type == 23) {
            viewModel.itemLiveData.setValue(null);
        }
    }
}
