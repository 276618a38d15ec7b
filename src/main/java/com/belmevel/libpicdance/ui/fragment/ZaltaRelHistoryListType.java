package com.belmevel.libpicdance.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

/**
 * This TypeToken subclass keeps the full List<ZaltaRelHistoryEntity> type at runtime, so the JSON
 * parses into entities.
 */
class ZaltaRelHistoryListType extends TypeToken<List<ZaltaRelHistoryEntity>> {
    public ZaltaRelHistoryListType() {
    }
}
