package com.belmevel.baselib.base

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.entities.IncantationBean

/**
 * Gson type of a list of IncantationBean.
 */
class DefaultCommandListType : TypeToken<List<IncantationBean?>?>()
