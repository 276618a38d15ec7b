/*
 * Stores each tutorial entity emitted by the observed data in the activity's tutorialEntity field,
 * replacing the previous one, so the activity holds only the latest value.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.TutorialEntity;

/**
 * Observer callback capturing QuateTor tutorial entity.
 */
public final class HistoryTutorialObserver implements Observer {
    public final QuateTorHistoryPagerActivity activity;

    @Override
    public final void onChanged(Object value) {
        TutorialEntity tutorialEntity = (TutorialEntity) value;
        this.activity.tutorialEntity = tutorialEntity;
    }

    public HistoryTutorialObserver(QuateTorHistoryPagerActivity activity) {
        this.activity = activity;
    }
}
