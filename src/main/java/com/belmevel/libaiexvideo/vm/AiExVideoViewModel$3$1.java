package com.belmevel.libaiexvideo.vm;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.ExVideoEntity;
import com.belmevel.baselib.net.HttpResult;

/**
 * Keeps the type HttpResult<ExVideoEntity> for Gson to parse the query response.
 */
class AiExVideoViewModel$3$1 extends TypeToken<HttpResult<ExVideoEntity>> {
    public AiExVideoViewModel$3$1() {
    }
}
