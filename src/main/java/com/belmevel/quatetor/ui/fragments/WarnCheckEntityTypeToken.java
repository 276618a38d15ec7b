/*
 * TypeToken subclass that carries the WarnCheckEntity type for JSON parsing.
 */
package com.belmevel.quatetor.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.WarnCheckEntity;

class WarnCheckEntityTypeToken extends TypeToken<WarnCheckEntity> {
    public WarnCheckEntityTypeToken() {
    }
}
