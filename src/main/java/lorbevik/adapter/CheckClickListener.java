/*
 * Handles a tap on a history row's check area, with two behaviours chosen by the adapter's
 * editMode at click time. In edit mode it flips the entity's checked flag, mirrors it on the row's
 * CheckBox and asks the fragment reached through the adapter's callback to refresh its delete
 * button. Outside edit mode a successful entity opens the play screen, the same way
 * PlayClickListener does.
 */
package lorbevik.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;

import app.json.JsonParser;

/**
 * 选中 listener
 */
public final class CheckClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final LorbeVikHistoryItemEntity entity;
    public final CheckBox checkBox;

    public CheckClickListener(HistoryAdapter adapter, LorbeVikHistoryItemEntity entity, CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.editMode) {
            // Rows still being made cannot be selected; bindItem also forces their flag back to
            // false in edit mode.
            if (!entity.isMaking()) {
                entity.checked = !entity.checked;
                checkBox.setChecked(entity.checked);
                HistoryAdapter.Callback2 callback = adapter.callback;
                if (null != callback) {
                    ((LorbeVikHistoryFragment) callback).updateDeleteButton();
                }

            } else {
                Toast.makeText(adapter.getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();

            }
        } else if (entity.isSuccess()) {
            // With a null callback the tap does nothing.
            HistoryAdapter.Callback2 callback = adapter.callback;
            if (null != callback) {
                LorbeVikHistoryFragment fragment = (LorbeVikHistoryFragment) callback;
                Intent intent = new Intent(fragment.context, LorbeVikPlayActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(entity));
                fragment.launcher.launch(intent);
            }
        }
    }
}
