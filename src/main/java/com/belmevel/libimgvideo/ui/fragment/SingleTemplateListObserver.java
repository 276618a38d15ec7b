/*
 * Handles a prompt-list reply for ImgVideoSingleFragment, where the wrapper JSON carries a request
 * "type" and a "param" payload. isGenerating is cleared for every reply. When param is empty or
 * not normal, type 1 falls back to submitGeneration(false, true) and other types do nothing. A
 * normal result is read as a prompt list: type 4 writes the first prompt into the prompt edit
 * text, and type 1 opens a PromptListDialog with the full list.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.ResponseDataEntity;
import app.json.JsonConverter;
import dialog.PromptListDialog;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.lang.reflect.Type;
import java.util.List;

public final class SingleTemplateListObserver implements Observer {

    public final ImgVideoSingleFragment fragment;

    public SingleTemplateListObserver(ImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ImgVideoSingleFragment fragment = this.fragment;
        String jsonStr = (String) obj;
        fragment.isGenerating = false;
        JsonObjectWrapper object = JsonParser.parseObject(jsonStr);
        Integer type = object.getInteger("type");
        String param = object.getString("param");
        if (TextUtils.isEmpty(param)) {
            if (type == 1) {
                fragment.submitGeneration(false, true);
                return;
            }
            return;
        }
        ResponseDataEntity dataEntity = androidx.activity.x_2.parseResponse(param);
        if (!dataEntity.isNormal) {
            if (type == 1) {
                fragment.submitGeneration(false, true);
            }
            return;
        }
        JsonConverter jsonConverter = new JsonConverter();
        // SinglePromptListType supplies the generic list type that the converter needs to build
        // the prompt list.
        Type listType = new SinglePromptListType().getType();
        List result = (List) jsonConverter.fromJson(dataEntity.result, listType);

        // For type 4, an empty list leaves the edit text as it was.
        if (type == 4 && result.size() > 0) {
            fragment.viewBinding.printerEditText.setText((CharSequence) result.get(0));
        }
        if (type == 1) {
            new PromptListDialog(fragment.context, result, fragment).show();
        }
    }
}
