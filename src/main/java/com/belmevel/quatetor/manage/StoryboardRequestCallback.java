/*
 * Forwards a storyboard modify request's outcome and message to the static
 * StoryboardPictureManageV2.callback, which must be set before a result arrives. Success means the
 * JSON code is 1.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.baselib.net.RequestCallback;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class StoryboardRequestCallback extends RequestCallback {

    @Override
    public void onFailed(String error) {
        StoryboardPictureManageV2.callback.onModifyResult(error, false);
    }

    @Override
    public void onSuccess(String data) {
        JsonObjectWrapper json = JsonParser.parse(data);
        Integer code = json.getInteger("code");
        String msg = json.getString("msg");
        StoryboardPictureManageV2.callback.onModifyResult(msg, code.intValue() == 1);
    }
}
