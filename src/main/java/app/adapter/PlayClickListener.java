/*
 * Opens the player for a finished item when the list is not in edit mode. The item is serialized
 * to JSON under "KEY_BUNDLE_DATA" and launched through the fragment's activityLauncher. Taps in
 * edit mode, on unfinished items or with no listener do nothing.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;
import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;

import app.json.JsonParser;
//没有处于编辑状态可以播放
public final class PlayClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final DallaVoHistoryItemEntity item;

    public PlayClickListener(HistoryAdapter adapter, DallaVoHistoryItemEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Both conditions are read at click time, so a change of edit mode takes effect without a
        // rebind.
        if (!adapter.editMode && item.getIsSuccess()) {
            HistoryAdapter.HistoryActionListener listener = adapter.listener;
            if (listener != null) {
                // The listener must be an DallaVoHistoryFragment, or this cast throws.
                DallaVoHistoryFragment fragment = (DallaVoHistoryFragment) listener;
                Intent intent = new Intent(fragment.activity, DallaVoPlayActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(item));
                fragment.activityLauncher.launch(intent);
            }
        }
    }
}
