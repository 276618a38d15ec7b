package com.belmevel.baselib.manager;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiBigModelResultEntity;

/**
 * Captures AiBigModelResultEntity as a Type; the second callback uses it to parse each whole
 * response line.
 */
class AiBigModelFunctionManage$2$2 extends TypeToken<AiBigModelResultEntity> {
   public AiBigModelFunctionManage$2$2() {
   }
}
