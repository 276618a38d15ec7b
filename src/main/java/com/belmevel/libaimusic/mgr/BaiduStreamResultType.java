/*
 * Gson TypeToken subclass capturing AiBaiduChatStreamResult as a runtime type for parsing.
 */
package com.belmevel.libaimusic.mgr;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

class BaiduStreamResultType extends TypeToken<AiBaiduChatStreamResult> {
    BaiduStreamResultType() {
    }
}
