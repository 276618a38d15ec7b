package com.belmevel.quatetor.manage;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;

/**
 * Keeps the generic type AiDoubaoChatApiStreamResult available to Gson at runtime.
 */
class AiScriptFunctionManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {
}
