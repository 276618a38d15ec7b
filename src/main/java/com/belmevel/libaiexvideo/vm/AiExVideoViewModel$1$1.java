package com.belmevel.libaiexvideo.vm;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.ExVideoExampleEntity;
import com.belmevel.baselib.net.HttpResult;

/**
 * Keeps the generic type HttpResult<ExVideoExampleEntity> for Gson to parse into.
 */
class AiExVideoViewModel$1$1 extends TypeToken<HttpResult<ExVideoExampleEntity>> {
    public AiExVideoViewModel$1$1() {
    }
}
