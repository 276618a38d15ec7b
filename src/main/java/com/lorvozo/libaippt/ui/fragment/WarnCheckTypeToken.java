/*
 * Gson TypeToken subclass that captures WarnCheckEntity as a reflected type for parsing.
 */
package com.lorvozo.libaippt.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.WarnCheckEntity;

class WarnCheckTypeToken extends TypeToken<WarnCheckEntity> {
}
