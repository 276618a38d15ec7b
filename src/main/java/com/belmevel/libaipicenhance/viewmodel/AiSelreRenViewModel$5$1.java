package com.belmevel.libaipicenhance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity;

/**
 * Keeps the generic type HttpResult<AiSelreRenHistoryEntity> for parsing, which a class literal
 * would erase.
 */
class AiSelreRenViewModel$5$1 extends TypeToken<HttpResult<AiSelreRenHistoryEntity>> {
    public AiSelreRenViewModel$5$1() {
    }
}
