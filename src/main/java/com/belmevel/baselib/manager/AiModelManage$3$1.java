package com.belmevel.baselib.manager;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiBornApiStreamResult;

/**
 * The subclass keeps the generic type readable at runtime; the stream callback uses it.
 */
class AiModelManage$3$1 extends TypeToken<AiBornApiStreamResult> {
    public AiModelManage$3$1() {
    }
}
