package com.belmevel.baselib.manager;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

/**
 * Captures AiBaiduChatStreamResult as a Type for the parser's fromJson call in the stream
 * callback.
 */
class AiBigModelFunctionManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {
   public AiBigModelFunctionManage$1$1() {
   }
}
