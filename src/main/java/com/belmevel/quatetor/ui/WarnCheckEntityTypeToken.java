/*
 * Gson TypeToken that captures WarnCheckEntity as a runtime Type for JSON parsing.
 */
package com.belmevel.quatetor.ui;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.WarnCheckEntity;

class WarnCheckEntityTypeToken extends TypeToken<WarnCheckEntity> {
    public WarnCheckEntityTypeToken() {}
}
