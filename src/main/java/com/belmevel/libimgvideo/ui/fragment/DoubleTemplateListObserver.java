/*
 * Handles a prompt-list reply for DoubleImgVideoFragment, where the wrapper JSON carries a request
 * "type" and a "param" payload. requestPending is cleared first, for every reply. When param is
 * empty or parses as not normal, type 2 falls back to submitPrompt(false) and other types do
 * nothing. Otherwise the result is read as a prompt list: type 5 puts the first prompt into the
 * prompt text field, and type 2 opens a PromptListDialog with the whole list.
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

public final class DoubleTemplateListObserver implements Observer {

    public final DoubleImgVideoFragment fragment;

    public DoubleTemplateListObserver(DoubleImgVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DoubleImgVideoFragment fragment = this.fragment;
        String jsonStr = (String) obj;

        fragment.requestPending = false;
        JsonObjectWrapper object = JsonParser.parseObject(jsonStr);
        Integer type = object.getInteger("type");
        String param = object.getString("param");
        if (TextUtils.isEmpty(param)) {
            if (type == 2) {
                fragment.submitPrompt(false);
            }
            return;
        }
        ResponseDataEntity dataEntity = androidx.activity.x_2.parseResponse(param);
        if (!dataEntity.isNormal) {
            if (type == 2) {
                fragment.submitPrompt(false);
            }
        } else {
            JsonConverter jsonConverter = new JsonConverter();
            // DoublePromptListType supplies the generic list type that the converter needs to
            // build the prompt list.
            Type listType = new DoublePromptListType().getType();
            List result = (List) jsonConverter.fromJson(dataEntity.result, listType);

            // For type 5, an empty list leaves the text field unchanged.
            if (type == 5 && result.size() > 0) {
                fragment.binding.doubleQuateTorPrinter.setText((CharSequence) result.get(0));
            }
            if (type == 2) {
                // The fragment is passed to the dialog together with the full list.
                new PromptListDialog(fragment.context, result, fragment).show();
            }
        }
    }
}
