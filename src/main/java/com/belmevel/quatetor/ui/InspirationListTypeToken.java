/*
 * Gson type token that captures the generic type List<InspirationListBean> for JSON parsing.
 */
package com.belmevel.quatetor.ui;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.InspirationListBean;

import java.util.List;

class InspirationListTypeToken extends TypeToken<List<InspirationListBean>> {
    public InspirationListTypeToken() {}
}
