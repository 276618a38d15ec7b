package com.belmevel.libaipicenhance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.net.HttpResult;

import org.json.JSONObject;

/**
 * Keeps the generic type HttpResult<JSONObject> for parsing, which a class literal would erase.
 */
class AiSelreRenViewModel$4$1 extends TypeToken<HttpResult<JSONObject>> {
    public AiSelreRenViewModel$4$1() {
    }
}
