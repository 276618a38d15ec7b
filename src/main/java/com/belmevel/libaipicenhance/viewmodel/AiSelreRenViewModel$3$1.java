package com.belmevel.libaipicenhance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaipicenhance.entities.AiPicQueryEntity;

/**
 * Keeps the full generic type HttpResult<AiPicQueryEntity> for parsing. A class literal alone
 * would lose the type argument.
 */
class AiSelreRenViewModel$3$1 extends TypeToken<HttpResult<AiPicQueryEntity>> {
    public AiSelreRenViewModel$3$1() {
    }
}
