/*
 * Handles taps on a row's check area. In edit mode, it toggles the item's checked flag. Otherwise,
 * it opens the player for a finished item the same way PlayClickListener does.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;
import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;

import app.json.JsonParser;
//编辑状态下选中或取消选中
//没有处于编辑状态可以播放
public final class SelectOrPlayClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final DallaVoHistoryItemEntity item;
    public final CheckBox checkBox;

    public SelectOrPlayClickListener(
            HistoryAdapter adapter, DallaVoHistoryItemEntity item, CheckBox checkBox) {
        this.adapter = adapter;
        this.item = item;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.editMode) {
            if (item.getIsEditable()) {
                // Flips the flag and shows the new value in one step, then asks the fragment to
                // update its delete button for the new selection.
                checkBox.setChecked(item.checked = !item.checked);
                HistoryAdapter.HistoryActionListener listener = adapter.listener;
                if (listener != null) {
                    ((DallaVoHistoryFragment) listener).updateDeleteButton();
                }
            } else {
                // An item that is not editable stays unchecked, and the tap only shows a toast.
                Toast.makeText(adapter.getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Outside edit mode, only successful items open the player. Any other item ignores the
            // tap.
            if (item.getIsSuccess()) {
                HistoryAdapter.HistoryActionListener listener = adapter.listener;
                if (listener != null) {
                    DallaVoHistoryFragment fragment = (DallaVoHistoryFragment) listener;
                    Intent intent = new Intent(fragment.activity, DallaVoPlayActivity.class);
                    intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(item));
                    fragment.activityLauncher.launch(intent);
                }
            }
        }
    }
}
