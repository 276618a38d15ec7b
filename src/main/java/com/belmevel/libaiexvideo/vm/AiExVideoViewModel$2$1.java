package com.belmevel.libaiexvideo.vm;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.net.HttpResult;

/**
 * Keeps the type HttpResult<String> for Gson, so result.result parses as a String.
 */
class AiExVideoViewModel$2$1 extends TypeToken<HttpResult<String>> {
    public AiExVideoViewModel$2$1() {
    }
}
