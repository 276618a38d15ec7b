package com.belmevel.libaipicmosaic.fragment;

import app.pelvinor.task.PelviNorTaskManager;

/**
 * Installed as PelviNorTaskManager's listener whenever loaded history holds a born or queued
 * entry.
 */
public final class TaskCallback implements PelviNorTaskManager.TaskListener {
    public final PelviNorHistoryFragment fragment;

    public TaskCallback(PelviNorHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
