/*
 * Gson TypeToken subclass capturing AiDoubaoChatApiStreamResult as a runtime type for parsing.
 */
package com.belmevel.libaimusic.mgr;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;

class DoubaoStreamResultType extends TypeToken<AiDoubaoChatApiStreamResult> {
    DoubaoStreamResultType() {
    }
}
