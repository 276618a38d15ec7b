/*
 * Receives the content-audit result for a script and decides whether picture generation goes on. A
 * network error only hides the host's loading view, and a null result shows a retry-later toast.
 * Otherwise the result is reported through the presenter. An unflagged result continues with
 * generatePrompt in mode 0. A flagged one either continues in mode 2 under the conditions below,
 * or stores the risk words on the picture's database row and stops.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;
import android.text.TextUtils;

import app.lorrotor.AiTaskType;
import app.lorrotor.ResultCode;
import app.dallavo.AppUtils;
import app.json.JsonParser;

import app.core.AppContext;

import app.callback.WarnCheckCallback;

import com.belmevel.quatetor.ui.test.SinglePicBornTestActivity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.PicPikParam;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.SpConfig;

import app.dispatch.StringFormatter;

import org.greenrobot.greendao.AbstractDao;

import picborn.PicBornCallbackContract;

public final class RiskCheckCallback extends WarnCheckCallback {
    public final AiScriptFunctionManage scriptManage;
    public final PicBornCallbackContract hostView;
    public final AliOssWarnCheckPresenter presenter;
    public final PicPikParam pickParam;
    public final String scriptText;

    public RiskCheckCallback(AiScriptFunctionManage manage, PicBornCallbackContract hostView, AliOssWarnCheckPresenter presenter, PicPikParam pickParam, String scriptText) {
        this.scriptManage = manage;
        this.hostView = hostView;
        this.presenter = presenter;
        this.pickParam = pickParam;
        this.scriptText = scriptText;
    }

    @Override
    public final void onAuditResult(int code, WarnCheckEntity result, String failReason, boolean isApproval) {
        if (code == ResultCode.NetworkError.code) {
            int id = AiTaskType.RiskCheck.id;
            ((SinglePicBornTestActivity) this.hostView).hideLoading();
            return;
        }

        // A null result with no network error shows the toast on the UI thread of the current
        // foreground activity.
        if (result == null) {
            Activity topActivity = AppContext.getCurrentActivity();
            topActivity.runOnUiThread(new androidx.core.app.RetryLaterToast(topActivity, 1));
            return;
        }

        // The whole audit result is serialized and sent with every report below.
        String json = new JsonParser().toJson(result);
        if (isApproval) {
            // isAuditPass requires audit to be switched on in SpConfig (getAudit(0) nonzero) and
            // AuditUtils.auditMode to be something other than 1.
            boolean isAuditPass = SpConfig.getAudit(0) != 0 && AuditUtils.auditMode != 1;
            // A flagged result still proceeds, in mode 2, only outside user location, with audit
            // on, AuditUtils.auditMode not 1, and label 100.
            if (!SpConfig.isUserLocation() && isAuditPass && result.result.label == 100) {
                // The report carries failReason combined with a fixed note saying the image was
                // not blocked and goes on in image-to-image mode.
                this.presenter.reportAiImage(this.pickParam.getTalkId(), String.valueOf(this.pickParam.getBornPicId()), StringFormatter.format(failReason, "(未拦截，符合条件走图生图模式)"), json, isApproval);
                PicBornCallbackContract hostView = this.hostView;
                this.scriptManage.generatePrompt(scriptText, pickParam, 2, hostView);
                return;
            }
            this.presenter.reportAiImage(this.pickParam.getTalkId(), String.valueOf(this.pickParam.getBornPicId()), failReason, json, isApproval);
            // The DAO session is created on first use from the application database and kept in
            // the static field for later calls.
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            AbstractDao aiPicDbDataEntityDao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
            AiPicDbDataEntity picEntity = (AiPicDbDataEntity) aiPicDbDataEntityDao.load(this.pickParam.getBornPicId());
            StringBuilder sb = new StringBuilder();
            // Non-empty risk words are joined with commas and the trailing comma is dropped: ["a",
            // "", "b"] builds "a,b,", which is trimmed to "a,b".
            if (result.result.riskWords != null && result.result.riskWords.size() > 0) {
                for (int i3 = 0; i3 < result.result.riskWords.size(); i3++) {
                    String riskWord = result.result.riskWords.get(i3);
                    if (!TextUtils.isEmpty(riskWord)) {
                        sb.append(riskWord);
                        sb.append(",");
                    }
                }
            }
            if (sb.length() > 0) {
                picEntity.illegalAnswer = sb.substring(0, sb.length() - 1);
            } else {
                picEntity.illegalAnswer = "您的剧本已违规，请进行修改或替换";
            }
            String illegalAnswer = picEntity.illegalAnswer;
            aiPicDbDataEntityDao.update(picEntity);
            ((SinglePicBornTestActivity) this.hostView).hideLoading();
            return;
        }

        // Not flagged: the result is reported and generation continues in mode 0.
        this.presenter.reportAiImage(this.pickParam.getTalkId(), String.valueOf(this.pickParam.getBornPicId()), failReason, json, isApproval);
        PicBornCallbackContract hostView = this.hostView;
        this.scriptManage.generatePrompt(this.scriptText, this.pickParam, 0, hostView);
    }
}
