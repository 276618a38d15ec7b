package com.belmevel.baselib.manager;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

/**
 * The subclass keeps the generic type readable at runtime.
 */
class AiModelManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {
}
