package com.belmevel.quatetor.manage;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.net.HttpResult;

/**
 * The type Task detail type token 任务详情Type
 */

final class TaskDetailTypeToken
        extends TypeToken<HttpResult<MivoViaTaskDetailEntity>> {

}
