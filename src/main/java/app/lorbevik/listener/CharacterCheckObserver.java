/*
 * Reacts to a character-check result by disabling the activity's use button and calling
 * LorbeVikTaskHelper.showCharacter with null, but only when the adapter exists and holds exactly
 * one item.
 */
package app.lorbevik.listener;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;

import lorbevik.adapter.AiMpCharacterAdapter;
import lorbevik.task.LorbeVikTaskHelper;

public final class CharacterCheckObserver implements Observer {
    public final AiMpCharacterManageActivity activity;

    public CharacterCheckObserver(AiMpCharacterManageActivity aiMpCharacterManageActivity) {
        this.activity = aiMpCharacterManageActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        AiMpCharacterAdapter aiMpCharacterAdapter = this.activity.adapter;
        // A count of 1 means only the leading row is left, because the loops over items in the
        // other listeners treat index 0 as not a character and start at 1.
        if (aiMpCharacterAdapter != null && aiMpCharacterAdapter.getItemCount() == 1) {
            this.activity.useButton.setEnabled(false);
            LorbeVikTaskHelper.showCharacter(null);
        }
    }
}
