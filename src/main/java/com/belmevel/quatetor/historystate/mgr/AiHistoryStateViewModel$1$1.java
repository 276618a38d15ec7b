package com.belmevel.quatetor.historystate.mgr;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.historystate.HistorySortEntity;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

/**
 * Subclassing keeps the full generic type, so Gson can still see the List element type despite
 * erasure.
 */
class AiHistoryStateViewModel$1$1 extends TypeToken<HttpResult<List<HistorySortEntity>>> {
    public AiHistoryStateViewModel$1$1() {
    }
}
