/*
 * Reports a failed video save from the mix result screen as a saveFail log entry. The message and
 * the schedule's video URL are URL-encoded into a query-style string, and the result code is not
 * used.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;
import app.text.TextBuilder;

public final class SaveFailReporter implements MixVideoTaskManager.SaveResultCallback {

    public final MivoViaMakeResultActivity activity;

    public SaveFailReporter(MivoViaMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaveResult(int resultCode, String message) {
        // Produces e.g. &way=detailSaveVideo&msg=<encoded message>&url=<encoded url>.
        final StringBuilder params = TextBuilder.create("&way=detailSaveVideo&msg=");
        params.append(NetworkUtils.urlEncode(message));
        params.append("&url=");
        params.append(NetworkUtils.urlEncode(activity.schedule.videoUrl));
        UserManage.reportLogWithParam(AppContext.context, "saveFail", params.toString());
    }
}
