/*
 * Poller listener installed by HistoryListObserver; it holds only the fragment, which
 * UpdateEntityRunnable reaches through it.
 */
package com.lorvozo.libaippt.ui.fragment;

import com.lorvozo.libaippt.mgr.AiPPTTaskPoller;

public final class TaskProgressCallback implements AiPPTTaskPoller.TaskListener {
    public final AiPPTHistoryFragment fragment;

    public TaskProgressCallback(AiPPTHistoryFragment aiPPTHistoryFragment) {
        fragment = aiPPTHistoryFragment;
    }
}
