/*
 * Another Gson TypeToken for List<VideoSequelModelEntity>, the same type VideoSequelListTypeToken
 * captures.
 */
package com.belmevel.quatetor.ui;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.VideoSequelModelEntity;

import java.util.List;

class VideoSequelListTypeTokenAlt extends TypeToken<List<VideoSequelModelEntity>> {
    public VideoSequelListTypeTokenAlt() {}
}
