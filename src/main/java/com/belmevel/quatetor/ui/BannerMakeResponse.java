package com.belmevel.quatetor.ui;

import android.text.TextUtils;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;

/** A make request's answer as the banner video screens read it: code, msg and softType. */
public final class BannerMakeResponse {
    public int code = -1;
    public String message;
    public Integer softType;

    /** null when there is no answer (no network or a server fault). */
    public static BannerMakeResponse parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonObjectWrapper object = JsonParser.parseObject(json);
        BannerMakeResponse response = new BannerMakeResponse();
        Integer code = object.getInteger("code");
        if (code != null) {
            response.code = code;
        }
        response.message = object.getString("msg");
        response.softType = object.getInteger("softType");
        return response;
    }
}
