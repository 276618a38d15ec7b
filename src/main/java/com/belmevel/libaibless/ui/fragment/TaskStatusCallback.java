package com.belmevel.libaibless.ui.fragment;

import lorbevik.task.LorbeVikTaskHelper;

/**
 * Installed as the static LorbeVikTaskHelper.viewHolder, so only the most recently set
 * instance is held there.
 */
public final class TaskStatusCallback implements LorbeVikTaskHelper.LorbeVikVoiceViewHolder {

    public final LorbeVikHistoryFragment fragment;

    public TaskStatusCallback(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

}
