package com.belmevel.baselib.manager;

import com.belmevel.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.belmevel.baselib.net.HttpResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps the generic type readable at runtime; the tab-list callback uses it.
 */
class AiMixVideoTypeManager$1$1 extends TypeToken<HttpResult<List<AiMixVideoTabEntity>>> {
    public AiMixVideoTypeManager$1$1() {
    }
}
