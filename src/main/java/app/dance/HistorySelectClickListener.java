/*
 * Handles taps on a history row's check area. In edit mode it toggles the entity's checked flag
 * and checkbox, then asks the fragment to refresh its delete button. Entries with taskStatus 50
 * stay unselectable and show a short toast instead. Outside edit mode, a finished entry (status
 * 100) opens the play screen the same way HistoryPlayClickListener does.
 */
package app.dance;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.json.JsonParser;

import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

public final class HistorySelectClickListener implements View.OnClickListener {
    public final ZaltaRelRecordAdapter adapter;
    public final ZaltaRelHistoryEntity entity;
    public final CheckBox checkBox;

    public HistorySelectClickListener(ZaltaRelRecordAdapter adapter,
                               ZaltaRelHistoryEntity entity,
                               CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.editMode) {
            if (entity.taskStatus != 50) {
                // The entity's flag is the state that counts: the checkbox only mirrors it, and
                // bindItem restores the checkbox from the flag when the row is rebound.
                entity.checked = !entity.checked;
                checkBox.setChecked(entity.checked);
                ZaltaRelRecordAdapter.RecordActionListener lis = adapter.actionListener;
                if (lis != null) {
                    ((ZaltaRelHistoryFragment) lis).updateDeleteButtonState();
                }
            } else {
                Toast.makeText(adapter.getContext(), "制作中的照片不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (entity.taskStatus == 100) {
            ZaltaRelRecordAdapter.RecordActionListener lis = adapter.actionListener;
            if (lis != null) {
                ZaltaRelHistoryFragment fragment = (ZaltaRelHistoryFragment) lis;
                Intent intent = new Intent(fragment.context, AiZaltaRelPlayActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(entity));
                fragment.activityLauncher.launch(intent);
            }
        }
    }
}
