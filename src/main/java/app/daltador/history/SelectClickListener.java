/*
 * Handles a tap on a history row's check area. In select mode it toggles the row's selection;
 * otherwise it opens the play screen for a successful task the same way PlayClickListener does.
 */
package app.daltador.history;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.belmevel.libaipicmosaic.ui.PelviNorPlayActivity;

import app.json.JsonParser;

public final class SelectClickListener implements View.OnClickListener {
    public final DaltaDorHistoryAdapter adapter;
    public final PelviNorHistoryEntity entity;
    /**
     * The checkbox of the row as bound, updated directly so the toggle shows without rebinding.
     */
    public final CheckBox checkbox;

    public SelectClickListener(DaltaDorHistoryAdapter adapterVar, PelviNorHistoryEntity entityVar, CheckBox checkboxVar) {
        adapter = adapterVar;
        entity = entityVar;
        checkbox = checkboxVar;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.selectMode) {
            if (!entity.getIsBorn()) {
                // The entity flag and the checkbox are flipped together, so a later bind shows the
                // same state; the fragment then refreshes its delete button from the new
                // selection.
                boolean checked = !entity.checked;
                entity.checked = checked;
                checkbox.setChecked(checked);
                if (adapter.listener != null) {
                    ((PelviNorHistoryFragment) adapter.listener).updateDeleteButton();
                }
            } else {
                // Rows still being made cannot be selected and only get a toast.
                Toast.makeText(adapter.getContext(), "制作中的照片不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (entity.getIsSuccess() && adapter.listener != null) {
            PelviNorHistoryFragment daltaDorHistoryFragment = (PelviNorHistoryFragment) adapter.listener;
            Intent intent = new Intent(daltaDorHistoryFragment.activity, PelviNorPlayActivity.class);
            intent.putExtra("KEY_BUNDLE_PARAM", JsonParser.toJson(entity));
            daltaDorHistoryFragment.resultLauncher.launch(intent);
        }
    }
}
