/*
 * Process-wide holder for UI listeners shared between screens. Fields are assigned directly by
 * callers, and the dispatch methods forward to the edit-mode and history listeners only when they
 * are set.
 */
package com.belmevel.baselib.manager;

import android.text.TextUtils;

import app.base.BaseFragment;
import app.callback.ActivityResultCallback;
import app.callback.DeleteCallback;
import app.listener.EditModeListener;
import listener.HistoryListener;

import java.util.Objects;

public final class ListenerManager {

    public DeleteCallback deleteCallback;
    public EditModeListener editModeListener;
    public ActivityResultCallback activityResultCallback;
    public HistoryListener historyListener;

    public static volatile ListenerManager instance;

    /**
     * Double-checked locking on the class; the volatile field makes the published instance visible
     * to other threads.
     */
    public static ListenerManager getInstance() {
        if (instance == null) {
            synchronized (ListenerManager.class) {
                if (instance == null) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    public void dispatchResult(BaseFragment<?> fragment, boolean has) {
        // A null fragment passes this call but throws at isAdded below.
        Objects.toString(fragment);
        // Only a fragment that is attached and not hidden is considered active.
        if (!(fragment.isAdded() && !fragment.isHidden())) {
            return;
        }
        if (editModeListener == null) {
            return;
        }
        // Enables or disables delete in edit mode according to has.
        editModeListener.setDeleteEnabled(has);
    }

    /**
     * Silently does nothing when no history listener has been set.
     */
    public void refreshHistory(int type) {
        TextUtils.isEmpty("");
        if (historyListener != null) {
            historyListener.refreshHistory(type);
        }
    }

}
