package com.belmevel.quatetor.pop;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.WarnCheckEntity;

/**
 * Captures WarnCheckEntity as a full generic type so Gson can deserialize into it despite erasure.
 */
class DialogAdjustPicDescribe$3$1 extends TypeToken<WarnCheckEntity> {
  public DialogAdjustPicDescribe$3$1() {}
}
