package com.privatro.libaiperson.manager;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;

/**
 * Captures AiDoubaoChatApiStreamResult as a generic Type for jsonParser.fromJson.
 */
class AiModelManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {
    public AiModelManage$2$1() {
    }
}
