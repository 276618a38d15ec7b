/*
 * Applies the timbre list response to the AI voice view. The first entry is treated as the owner's
 * clone voice: it is marked with the owner clone type, gets status -1 on the debug channel, and
 * starts polling at once if it is still in progress. The selected timbre then comes from a pending
 * timber id, or else from the saved selection JSON, or else from the second entry.
 */
package com.belmevel.libaibless.widgets;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;

import java.util.List;

import app.json.JsonConverter;

public final class LorbeVikTimbresObserver implements Observer {
    public final LorbeVikAiVoiceView view;

    public LorbeVikTimbresObserver(LorbeVikAiVoiceView lorbeVikAiVoiceView) {
        this.view = lorbeVikAiVoiceView;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        if (httpResult != null) {
            if (httpResult.code == 1) {
                List<LorbeVikVoiceBgmEntity.TimbresDTO> list = ((LorbeVikVoiceBgmEntity) httpResult.result).timbres;
                // Index 0 is always overwritten as the owner entry and the fallbacks below read
                // index 1, so the list needs at least two entries.
                LorbeVikVoiceBgmEntity.TimbresDTO timbresDTO = list.get(0);
                if (UserManage.isDebugChannel()) {
                    timbresDTO.status = -1;
                }
                timbresDTO.setOwnerCloneAudioType();
                list.set(0, timbresDTO);
                this.view.voiceAdapter.setData(list);
                List<LorbeVikVoiceBgmEntity.TimbresDTO> listE = this.view.voiceAdapter.items;
                // Keep polling while the owner's clone voice is still being made
                if (listE.size() == 0 ? false : listE.get(0).getIsDoing()) {
                    this.view.mainHandler.post(this.view.clickHandler);
                }
                String str = UserManage.getUserBean().selectedVoiceEntityJson;
                if (!TextUtils.isEmpty(this.view.pendingText)) {
                    // The search starts at 1 so the owner entry can never match. Without a match,
                    // the previous selection stays.
                    for (int i = 1; i < list.size(); i++) {
                        LorbeVikVoiceBgmEntity.TimbresDTO timbresDTO2 = list.get(i);
                        String str2 = timbresDTO2.timberId;
                        if (this.view.pendingText.equals(str2)) {
                            this.view.selectedTimbre = timbresDTO2;
                            this.view.voiceAdapter.selectVoice(timbresDTO2);
                            // Only matches past the fourth row are scrolled to. A match at index 2
                            // is left in place, while one at index 5 scrolls the list.
                            if (i > 3) {
                                this.view.voiceRecyclerView.scrollToPosition(i);
                            }
                            break;
                        }
                    }
                } else if (TextUtils.isEmpty(str)) {
                    this.view.selectedTimbre = list.get(1);
                } else {
                    this.view.selectedTimbre = (LorbeVikVoiceBgmEntity.TimbresDTO) new JsonConverter().fromJson(str, LorbeVikVoiceBgmEntity.TimbresDTO.class);
                    if (this.view.selectedTimbre == null) {
                        this.view.selectedTimbre = list.get(1);
                    } else if (this.view.selectedTimbre.getIsRecordAudioType()) {
                        this.view.selectedTimbre = list.get(1);
                    } else {
                        this.view.voiceAdapter.selectVoice(this.view.selectedTimbre);
                    }
                }
            }
        }
    }
}
