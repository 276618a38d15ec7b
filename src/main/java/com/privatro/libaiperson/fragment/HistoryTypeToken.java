package com.privatro.libaiperson.fragment;

import com.google.gson.reflect.TypeToken;
import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;

import java.util.List;

/**
 * Subclassing captures the full generic type, so Gson builds a list of DallaVoHistoryItemEntity
 * instead of an untyped List.
 */
class HistoryTypeToken extends TypeToken<List<DallaVoHistoryItemEntity>> {
    public HistoryTypeToken() {}
}
