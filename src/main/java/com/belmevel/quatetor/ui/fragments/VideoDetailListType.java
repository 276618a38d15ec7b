/*
 * A Gson TypeToken that keeps the List<VideoDetailEntity> type at runtime for deserialization.
 */
package com.belmevel.quatetor.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.VideoDetailEntity;

import java.util.List;

class VideoDetailListType extends TypeToken<List<VideoDetailEntity>> {
    public VideoDetailListType() {
    }
}
