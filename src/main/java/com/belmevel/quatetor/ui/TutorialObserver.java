/*
 * Caches the latest tutorial entity from an observed value on the V2 history pager activity. Each
 * value, null included, replaces the earlier one.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.TutorialEntity;

public final class TutorialObserver implements Observer<TutorialEntity> {
    public final QuateTorHistoryPagerActivityV2 activity;

    public TutorialObserver(QuateTorHistoryPagerActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(TutorialEntity value) {
        activity.tutorialEntity = value;
    }
}
