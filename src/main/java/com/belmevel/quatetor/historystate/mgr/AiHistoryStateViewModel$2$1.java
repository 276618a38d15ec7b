package com.belmevel.quatetor.historystate.mgr;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.net.HttpResult;

import org.json.JSONObject;

/**
 * Subclassing keeps the generic HttpResult<JSONObject> type for Gson despite erasure.
 */
class AiHistoryStateViewModel$2$1 extends TypeToken<HttpResult<JSONObject>> {
    public AiHistoryStateViewModel$2$1() {
    }
}
