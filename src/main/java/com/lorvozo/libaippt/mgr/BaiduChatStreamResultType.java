/*
 * Gson type token that keeps the AiBaiduChatStreamResult type for deserialization.
 */
package com.lorvozo.libaippt.mgr;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

class BaiduChatStreamResultType extends TypeToken<AiBaiduChatStreamResult> {
}
