package com.belmevel.baselib.manager;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;

/**
 * Captures AiDoubaoChatApiStreamResult as a Type so it can be passed to a parser's fromJson.
 */
class AiBigModelFunctionManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {
   public AiBigModelFunctionManage$2$1() {
   }
}
