/*
 * Receives a generated-text result for the word-to-video screen. It clears the generating flag,
 * then reads a type and a param string from the JSON. When param parses to a normal response and
 * the type is 7, the first string of the result list is put into the input box.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.ResponseDataEntity;

import jsonmapper.JsonMapper;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.List;

public final class WordVideoTextObserver implements Observer {
    public final AiWordVideoFragment owner;

    public WordVideoTextObserver(AiWordVideoFragment aiWordVideoFragment) {
        this.owner = aiWordVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AiWordVideoFragment aiWordVideoFragment = this.owner;
        // The flag is cleared first, so it resets even when the payload is unusable and nothing
        // gets filled.
        aiWordVideoFragment.isGenerating = false;
        JsonObjectWrapper parse = JsonParser.parse((String) obj);
        Integer integer = parse.getInteger("type");
        String string = parse.getString("param");
        if (!TextUtils.isEmpty(string)) {
            ResponseDataEntity parseResponse = androidx.activity.x_2.parseResponse(string);
            if (parseResponse.isNormal) {
                List list = (List) new JsonMapper().fromJson(parseResponse.result, new WordVideoPromptListType().getType());
                // Other types, or an empty list, leave the input unchanged.
                if (integer.intValue() == 7 && list.size() > 0) {
                    aiWordVideoFragment.views.inputText.setText((CharSequence) list.get(0));
                }
            }
        }
    }
}
