package com.privatro.libaiperson.manager;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

/**
 * Captures AiBaiduChatStreamResult as a generic Type for jsonParser.fromJson.
 */
class AiModelManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {
    public AiModelManage$1$1() {
    }
}
