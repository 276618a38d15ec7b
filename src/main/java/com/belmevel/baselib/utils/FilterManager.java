/*
 * Keeps a list of input filters and passes a filter array sized to that list, together with an
 * EditText, to a DownloadTask (selector 7) that runs on a new cached thread pool.
 */
package com.belmevel.baselib.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.DownloadTask;

public final class FilterManager {
    public final ArrayList filters = new ArrayList();

    public final void applyFilters(EditText editText) {
        int size = this.filters.size();
        // Allocated with one null slot per registered filter; the array, this manager and editText
        // all go to the task.
        InputFilter[] filters = new InputFilter[size];

        ExecutorService threadPool = Executors.newCachedThreadPool();

        Runnable runnable = new DownloadTask(this, filters, editText, 7);

        threadPool.execute(runnable);
    }
}
