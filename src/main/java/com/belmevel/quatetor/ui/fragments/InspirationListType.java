/*
 * A Gson TypeToken that keeps the List<InspirationListBean> element type at runtime for
 * deserialization.
 */
package com.belmevel.quatetor.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.InspirationListBean;

import java.util.List;

class InspirationListType extends TypeToken<List<InspirationListBean>> {
    public InspirationListType() {
    }
}
