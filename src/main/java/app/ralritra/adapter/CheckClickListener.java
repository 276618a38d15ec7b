/*
 * Handles a tap on a history row's check area, and what it does depends on the adapter's editMode
 * at the moment of the click. In edit mode it flips the entity's checked flag and the CheckBox
 * together, then asks the host fragment to refresh its delete button. Outside edit mode it opens
 * the player, but only for a row whose status is 100. In edit mode a row with status 50 cannot be
 * checked and only shows a short toast.
 */
package app.ralritra.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;

public final class CheckClickListener implements View.OnClickListener {
    public final RalriTraHistoryAdapter adapter;
    public final CalnoVikHistoryItemEntity entity;
    public final CheckBox checkBox;

    public CheckClickListener(RalriTraHistoryAdapter adapter, CalnoVikHistoryItemEntity entity, CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        RalriTraHistoryAdapter a = adapter;
        // editMode is read on each click, not when the listener was built, so switching modes
        // changes what this listener does without creating a new one.
        if (a.editMode) {
            CalnoVikHistoryItemEntity e = entity;
            if (e.taskStatus == 50) {
                Toast.makeText(a.getContext(), "制作中的照片不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
            // The entity flag and the CheckBox get the same value, so the next rebind in bindItem
            // redraws the box in the state the user just chose.
            boolean newChecked = !e.checked;
            e.checked = newChecked;
            checkBox.setChecked(newChecked);
            RalriTraHistoryAdapter.ItemActionListener listener = a.listener;
            if (listener != null) {
                ((CalnoVikHistoryFragment) listener).updateDelButton();
            }
        } else {
            CalnoVikHistoryItemEntity e = entity;
            if (e.taskStatus != 100) return;
            RalriTraHistoryAdapter.ItemActionListener listener = a.listener;
            if (listener != null) {
                ((CalnoVikHistoryFragment) listener).openPlayer(e);
            }
        }
    }
}
