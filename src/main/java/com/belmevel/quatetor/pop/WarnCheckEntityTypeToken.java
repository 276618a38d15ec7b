/*
 * Gson TypeToken subclass that captures WarnCheckEntity as a full Type for JSON parsing.
 */
package com.belmevel.quatetor.pop;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.WarnCheckEntity;

class WarnCheckEntityTypeToken extends TypeToken<WarnCheckEntity> {
  public WarnCheckEntityTypeToken() {}
}
