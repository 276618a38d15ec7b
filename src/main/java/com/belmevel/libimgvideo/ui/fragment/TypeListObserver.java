/*
 * Handles the reply of a request tagged with a type for AiImgVideoFragment: type 6 fills a text
 * view and type 3 offers a prompt list. It first clears the fragment's generating flag, then
 * decodes the param payload into a list of strings.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.ResponseDataEntity;

import java.util.List;

import dialog.PromptListDialog;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import jsonmapper.JsonMapper;
public final class TypeListObserver implements Observer<String> {
    public final AiImgVideoFragment fragment;

    public TypeListObserver(AiImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String jsonStr) {
        AiImgVideoFragment f = fragment;
        f.generating = false;
        JsonObjectWrapper jsonObj = JsonParser.parseObject(jsonStr);
        Integer type = jsonObj.getInteger("type");
        String param = jsonObj.getString("param");
        // For type 3, a missing param or an abnormal response falls back to generateVideo(false)
        // instead of the dialog; other types simply stop.
        if (TextUtils.isEmpty(param)) {
            if (type == 3) {
                f.generateVideo(false);
            }
            return;
        }
        ResponseDataEntity responseDataEntity = androidx.activity.x_2.parseResponse(param);
        if (!responseDataEntity.isNormal) {
            if (type == 3) {
                f.generateVideo(false);
            }
            return;
        }
        JsonMapper jsonUtil = new JsonMapper();
        List<String> list = jsonUtil.fromJson(
                responseDataEntity.result,
                new TypeToken<List<String>>() { }.getType()
        );
        // Type 6 uses only the first string, and an empty list leaves the text unchanged.
        if (type == 6 && list.size() > 0) {
            f.binding.thirdQuateTorPrinter.setText(list.get(0));
        }
        if (type == 3) {
            // The fragment is passed to the dialog as the callback for choosing an entry.
            new PromptListDialog(f.activity, list, f).show();
        }
    }
}
