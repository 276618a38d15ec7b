/*
 * Receives polled task updates and posts each entity to the UI thread as an ItemRefreshTask, so
 * the adapter is changed only there.
 */
package com.privatro.libaiperson.fragment;

import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;

import db.VideoUrlDispatcher;

public final class TaskPollListener implements VideoUrlDispatcher.PollCallback {
    public final DallaVoHistoryFragment fragment;

    public void update(int index, DallaVoHistoryItemEntity entity) {
        this.fragment.activity.runOnUiThread(new ItemRefreshTask(this, entity));
    }

    public TaskPollListener(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
