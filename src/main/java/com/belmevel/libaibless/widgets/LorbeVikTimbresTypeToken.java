/*
 * Gson type token that captures LorbeVikVoiceBgmEntity.TimbresDTO as a reflective type for JSON
 * conversion.
 */
package com.belmevel.libaibless.widgets;

import com.google.gson.reflect.TypeToken;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;

class LorbeVikTimbresTypeToken extends TypeToken<LorbeVikVoiceBgmEntity.TimbresDTO> {
    public LorbeVikTimbresTypeToken() {}
}
