/*
 * Gson TypeToken subclass that keeps List<VideoSequelModelEntity> as a runtime Type for parsing
 * JSON arrays.
 */
package com.belmevel.quatetor.ui;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.VideoSequelModelEntity;

import java.util.List;

class VideoSequelListTypeToken extends TypeToken<List<VideoSequelModelEntity>> {
    public VideoSequelListTypeToken() {}
}
