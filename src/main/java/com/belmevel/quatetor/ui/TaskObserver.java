/*
 * Maps each EditAction from the observed LiveData to header changes on the activity: edit mode,
 * edit button visibility and delete button enablement.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;

/**
 * Edit states that the history fragments report through addMusicTask, applied to the header of
 * QuateTorHistoryPagerActivity.
 */
public final class TaskObserver implements Observer<EditAction> {
    public final QuateTorHistoryPagerActivity activity;

    public TaskObserver(QuateTorHistoryPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(EditAction action) {
        if (action == EditAction.DelAllBack) {
            // Nothing left to edit.
            activity.setEditMode(false);
            activity.setEditButtonVisible(false);
        } else if (action == EditAction.DelItemsBack) {
            // Items were deleted but some remain, so edit mode ends while the edit button stays
            // visible.
            activity.setEditMode(false);
        } else if (action == EditAction.DelBtnEnable) {
            activity.setDeleteEnabled(true);
        } else if (action == EditAction.DelBtnNotEnable) {
            activity.setDeleteEnabled(false);
        } else if (action == EditAction.ShowEidtBtn) {
            // Any other action, or null, matches none of the branches and changes nothing.
            activity.setEditButtonVisible(true);
        }
    }
}
