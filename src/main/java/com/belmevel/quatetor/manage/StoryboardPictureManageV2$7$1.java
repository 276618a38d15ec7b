package com.belmevel.quatetor.manage;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.net.HttpResult;

/**
 * Keeps the generic HttpResult<QueryModifyScheduleResult> type available to Gson despite erasure.
 */
class StoryboardPictureManageV2$7$1 extends TypeToken<HttpResult<QueryModifyScheduleResult>> {
    public StoryboardPictureManageV2$7$1() {
    }
}
