/*
 * Loads a history entry, given as a JSON string, into AiWordVideoFragment. It fills the input text
 * with the entry's prompt and brings the fragment's mode in line with the entry's isGuru value.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import app.json.JsonParser;

public final class SingleHistoryObserver implements Observer {

    public final AiWordVideoFragment fragment;

    public SingleHistoryObserver(AiWordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        AiWordVideoFragment fragment = this.fragment;
        String json = (String) p0;

        int tag = AiWordVideoFragment.INITIAL_MODE;
        JsonParser jsonParser = new JsonParser();

        // selectedHistory is overwritten even when parsing gives null; in that case the text and
        // the mode stay as they were.
        fragment.selectedHistory = jsonParser.fromJson(AiImgVideoHistoryEntity.ListDTO.class, json);
        if (fragment.selectedHistory != null) {
            fragment.views.inputText.setText(fragment.selectedHistory.prompt);
            // onModeChanged is called only when modeChecked actually changes. For example, isGuru
            // 1 with modeChecked false switches the mode on; isGuru 0 with modeChecked already
            // false does nothing.
            if (fragment.selectedHistory.isGuru == 1) {
                if (!fragment.modeChecked) {
                    fragment.modeChecked = true;
                    fragment.onModeChanged(true);
                }
            } else if (fragment.modeChecked) {
                fragment.modeChecked = false;
                fragment.onModeChanged(false);
            }
        }
    }
}
