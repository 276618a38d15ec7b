/*
 * Click handler for the success panel of a history row that opens the play screen for that row's
 * task.
 */
package app.daltador.history;

import android.content.Intent;
import android.view.View;

import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.belmevel.libaipicmosaic.ui.PelviNorPlayActivity;

import app.json.JsonParser;

public final class PlayClickListener implements View.OnClickListener {
    /**
     * The adapter is read at click time, so changes to selectMode or listener after binding are
     * honoured.
     */
    public final DaltaDorHistoryAdapter adapter;
    public final PelviNorHistoryEntity entity;

    public PlayClickListener(DaltaDorHistoryAdapter adapterVar, PelviNorHistoryEntity entityVar) {
        adapter = adapterVar;
        entity = entityVar;
    }

    @Override
    public final void onClick(View view) {
        // Playback opens only outside select mode, for a successful item, with a listener
        // attached. The listener is cast to PelviNorHistoryFragment without a check.
        if (!adapter.selectMode && entity.getIsSuccess() && adapter.listener != null) {
            final PelviNorHistoryEntity pelviNorHistoryEntity = entity;
            PelviNorHistoryFragment pelviNorHistoryFragment = (PelviNorHistoryFragment) adapter.listener;
            Intent intent = new Intent(pelviNorHistoryFragment.activity, PelviNorPlayActivity.class);
            // The whole entity goes to the play screen as JSON under KEY_BUNDLE_PARAM, and
            // launching through the fragment's resultLauncher returns the play screen's result to
            // the fragment.
            intent.putExtra("KEY_BUNDLE_PARAM", JsonParser.toJson(pelviNorHistoryEntity));
            pelviNorHistoryFragment.resultLauncher.launch(intent);
        }
    }
}
