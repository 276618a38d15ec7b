package com.belmevel.baselib.manager;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;

/**
 * The subclass keeps the generic type readable at runtime.
 */
class AiModelManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {
}
