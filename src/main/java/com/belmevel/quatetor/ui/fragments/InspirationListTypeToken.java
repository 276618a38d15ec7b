/*
 * Captures the generic type HttpResult<List<InspirationBean>> at run time so the JSON parser can
 * build the typed inspiration list.
 */
package com.belmevel.quatetor.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

class InspirationListTypeToken extends TypeToken<HttpResult<List<InspirationBean>>> {
    public InspirationListTypeToken() {
    }
}
