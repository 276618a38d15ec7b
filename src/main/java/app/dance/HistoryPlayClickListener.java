/*
 * Opens the play screen for a finished history entry when its success area is tapped. It acts only
 * outside edit mode and only for taskStatus 100. It then casts the adapter's action listener to
 * ZaltaRelHistoryFragment, serializes the entity to JSON under KEY_BUNDLE_DATA, and launches
 * AiZaltaRelPlayActivity through the fragment's activity launcher.
 */
package app.dance;

import android.content.Intent;
import android.view.View;

import app.json.JsonParser;

import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

public final class HistoryPlayClickListener implements View.OnClickListener {
    public final ZaltaRelRecordAdapter adapter;
    public final ZaltaRelHistoryEntity entity;

    public HistoryPlayClickListener(ZaltaRelRecordAdapter adapter, ZaltaRelHistoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override public final void onClick(View view) {
        if (!adapter.editMode && entity.taskStatus == 100) {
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
