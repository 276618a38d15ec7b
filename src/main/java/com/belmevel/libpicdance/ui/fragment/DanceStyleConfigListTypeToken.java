/*
 * Subclasses Gson's TypeToken so the generic type List<DanceStyleConfigEntity> survives erasure
 * and can be passed to Gson when parsing JSON.
 */
package com.belmevel.libpicdance.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;

import java.util.List;

/**
 * Gson 类型解析辅助类
 */
class DanceStyleConfigListTypeToken extends TypeToken<List<DanceStyleConfigEntity>> {
    /**
     * Calling the inherited protected constructor reads this class's generic superclass to capture
     * the list type.
     */
    public DanceStyleConfigListTypeToken() {}
}
