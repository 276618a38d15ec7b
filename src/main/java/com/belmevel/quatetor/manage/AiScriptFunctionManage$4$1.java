package com.belmevel.quatetor.manage;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

/**
 * Keeps the generic type AiBaiduChatStreamResult available to Gson at runtime.
 */
class AiScriptFunctionManage$4$1 extends TypeToken<AiBaiduChatStreamResult> {
    public AiScriptFunctionManage$4$1() {
    }
}
