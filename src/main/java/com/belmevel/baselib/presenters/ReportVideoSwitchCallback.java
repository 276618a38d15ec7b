/*
 * Stores a server switch in preferences. A response whose offOn is 1 writes true under
 * "REPORTVIDEOSWITCH", and any other value writes false. A null result or a transport error leaves
 * the stored value as it was.
 */
package com.belmevel.baselib.presenters;

import app.base.BaseHttpPresenter;
import app.base.BaseView;
import com.belmevel.baselib.entities.QuateTorReportLogEntity;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.SpConfig;

public final class ReportVideoSwitchCallback extends BaseHttpPresenter {
    public ReportVideoSwitchCallback(BaseView callback) {
        super(callback);
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onSuccess(Object o) {
        HttpResult<QuateTorReportLogEntity> result = (HttpResult<QuateTorReportLogEntity>) o;

        if (result.result == null) {
            return;
        }
        boolean needReport = result.result.offOn == 1;
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        SpConfig.getPrefs().edit().putBoolean("REPORTVIDEOSWITCH", needReport).apply();
    }
}
