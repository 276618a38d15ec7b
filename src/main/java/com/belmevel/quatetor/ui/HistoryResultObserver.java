/*
 * Reloads the activity's app function list each time an HttpResult with code 1 is observed; a null
 * result or any other code is ignored.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.net.HttpResult;

/** 请求结果 code 为 1 时调用 loadAppFunList。 */
public final class HistoryResultObserver implements Observer {
    public final QuateTorHistoryPagerActivityV2 activity;

    public HistoryResultObserver(final QuateTorHistoryPagerActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object value) {
        final HttpResult target = (HttpResult) value;
        if (target != null && target.code == 1) {
            activity.loadAppFunList();
        }
    }
}
