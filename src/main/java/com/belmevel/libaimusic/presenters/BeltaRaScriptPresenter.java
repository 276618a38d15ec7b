/*
 * Sends a script-report request and a music-task-start request through DataService, and turns each
 * HTTP outcome into one callback on the view given to the constructor. Both requests add the
 * attribution parameter from AttributionHelper and a fixed source string, then pass the observable
 * to subscribeObservable with an anonymous BaseHttpPresenter. Failures are logged through
 * UserManage.reportRequestFailure and reach the view as code -1 with a null result. The view
 * therefore handles success and failure through the same result method.
 */
package com.belmevel.libaimusic.presenters;

import android.content.Context;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;

import app.base.BaseHttpPresenter;

import app.lorrotor.ResultCode;

public class BeltaRaScriptPresenter extends BasePresenter {

    /**
     * Kept as the concrete view type so the callbacks can call the music-specific result methods.
     * MusicStyleByContentPresenter also reads it through this field.
     */
    public final Contact.BeltaRaStyleDataView styleDataView;

    public BeltaRaScriptPresenter(Contact.BeltaRaStyleDataView view) {
        super(view);
        this.styleDataView = view;
    }

    /**
     * isSelected is not sent with the request. It and scriptId are handed back in both callbacks
     * so the view can match each response to the item that triggered it.
     */
    public final void reportMusicScript(final boolean isSelected, final String createReason, final int scriptId,
                                  String scriptContent, final String musicStyle, final String tagStyle) {

        String acsParam = AttributionHelper.getAcsParam();
        // A null content is sent as an empty string. musicStyle goes through
        // NetworkUtils.encodeParam, while tagStyle is sent unchanged.
        if (scriptContent == null) {
            scriptContent = "";
        }
        String style = NetworkUtils.encodeParam(musicStyle);

        final int finalScriptId = scriptId;
        subscribeObservable(DataService.getInstance().
                putMusicScriptReport(acsParam, "quatetor", createReason, scriptId, scriptContent, style, tagStyle), new BaseHttpPresenter(styleDataView) {
            @Override
            public final void onSuccess(Object obj) {
                HttpResult<BeltaRaScriptReportEntity> result = (HttpResult<BeltaRaScriptReportEntity>) obj;
                styleDataView.onMusicReportOnResult(result.code, result.result, result.msg, isSelected, finalScriptId);
            }

            @Override
            public final void onError(String msg) {
                UserManage.reportRequestFailure("putMusicScriptReport", msg);
                styleDataView.onMusicReportOnResult(-1, null, msg, isSelected, finalScriptId);
            }
        });
    }

    /**
     * @param prompt      描述内容
     * @param style       风格
     * @param mood        情绪
     * @param tempo       节奏
     * @param duration    时长
     * @param title       标题
     * @param scriptId    模板id
     * @param sense       音乐感
     * @param model       模型
     * @param createFrom  创建来源
     */
    public final void startMusicTask2(final Context context,
                                String prompt, String style,
                                String mood, String tempo,
                                String duration, String title,
                                String scriptId, String sense,
                                String model, String createFrom) {
        String acsParam = AttributionHelper.getAcsParam();

        subscribeObservable(DataService.getInstance().
                startMusicTask(prompt, acsParam, "quatetor",
                        style, mood, tempo, duration, title, scriptId, sense, model, createFrom), new BaseHttpPresenter(styleDataView) {
            @Override
            public final void onSuccess(Object obj) {
                HttpResult<BeltaRaScriptReportEntity> result = (HttpResult<BeltaRaScriptReportEntity>) obj;
                // A success response whose message is "Read timed out", or any response that
                // arrives while the device reports no network, becomes ResultCode.NetworkError
                // with a null result. Such a response does not count toward the stored task
                // number.
                if ((result.msg != null && result.msg.equals("Read timed out")) || !NetworkUtils.isNetworkAvailable(context)) {
                    styleDataView.onMusicStartTaskResult(ResultCode.NetworkError.code, null, result.msg);
                } else {
                    // Only a response treated as a real success increments the stored counter, by
                    // one, before the view is told: for example, 4 becomes 5.
                    UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
                    styleDataView.onMusicStartTaskResult(result.code, result.result, result.msg);
                }
            }

            @Override
            public final void onError(String msg) {
                UserManage.reportRequestFailure("startMusicTask", msg);
                styleDataView.onMusicStartTaskResult(-1, null, msg);
            }
        });
    }

}
