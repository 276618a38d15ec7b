/*
 * Captures GoodsEntity as a Gson TypeToken, so its full type can be passed to a JSON parser.
 */
package com.belmevel.quatetor.utils;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.GoodsEntity;

class GoodsEntityTypeToken extends TypeToken<GoodsEntity> {
    public GoodsEntityTypeToken() {
    }
}
