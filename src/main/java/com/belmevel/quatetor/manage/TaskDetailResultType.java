package com.belmevel.quatetor.manage;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.net.HttpResult;

/**
 * Keeps the generic HttpResult<MivoViaTaskDetailEntity> type available to Gson despite erasure.
 */
class TaskDetailResultType extends TypeToken<HttpResult<MivoViaTaskDetailEntity>> {
}
