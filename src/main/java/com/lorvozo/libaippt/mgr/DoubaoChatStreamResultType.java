/*
 * Gson type token that keeps the AiDoubaoChatApiStreamResult type for deserialization.
 */
package com.lorvozo.libaippt.mgr;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;

class DoubaoChatStreamResultType extends TypeToken<AiDoubaoChatApiStreamResult> {
}
