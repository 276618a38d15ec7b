/*
 * Opens the player when a finished row's success container is tapped. The tap is ignored in edit
 * mode, for any status other than 100, or when the adapter has no listener. Status is read from
 * the entity at click time, so when updateItem finishes the task the listener works without a
 * rebind.
 */
package app.ralritra.adapter;

import android.view.View;

import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;

public final class ResultClickListener implements View.OnClickListener {
    public final RalriTraHistoryAdapter adapter;
    public final CalnoVikHistoryItemEntity entity;

    public ResultClickListener(RalriTraHistoryAdapter adapter, CalnoVikHistoryItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        RalriTraHistoryAdapter a = adapter;
        if (a.editMode) return;
        CalnoVikHistoryItemEntity e = entity;
        if (e.taskStatus != 100) return;
        // The listener must be an CalnoVikHistoryFragment, or the cast below fails.
        RalriTraHistoryAdapter.ItemActionListener listener = a.listener;
        if (listener != null) {
            ((CalnoVikHistoryFragment) listener).openPlayer(e);
        }
    }
}
