package com.belmevel.baselib.base

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.entities.BgmVoiceEntity

/**
 * Gson type of a list of BgmVoiceEntity.
 */
class BgmErrorResultTypeToken : TypeToken<List<BgmVoiceEntity?>?>()
