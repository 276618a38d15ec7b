/*
 * Opens the play screen for a finished history row when its success panel is tapped outside edit
 * mode, passing the entity as JSON.
 */
package lorbevik.adapter;

import android.content.Intent;
import android.view.View;

import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;

import app.json.JsonParser;

/**
 * 启动播放Activity listener
 */
public final class PlayClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final LorbeVikHistoryItemEntity entity;

    public PlayClickListener(HistoryAdapter adapter, LorbeVikHistoryItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Returns early in edit mode and for any row that is not successful, so only success rows
        // outside edit mode start playback.
        if (adapter.editMode || !entity.isSuccess()) {
            return;
        }
        HistoryAdapter.Callback2 callback = adapter.callback;
        if (callback != null) {
            // Callback2 declares nothing, so the callback must be an LorbeVikHistoryFragment or
            // this cast throws.
            LorbeVikHistoryFragment fragment = (LorbeVikHistoryFragment) callback;
            Intent intent = new Intent(fragment.context, LorbeVikPlayActivity.class);
            // The entity travels as a JSON string under KEY_BUNDLE_DATA, and the screen is started
            // through the fragment's launcher rather than directly.
            intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(entity));
            fragment.launcher.launch(intent);
        }
    }
}
