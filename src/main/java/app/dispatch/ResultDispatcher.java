/*
 * Routes a value delivered to a lifecycle Observer to one of seven screen handlers, chosen by an
 * integer kind fixed at construction. Each branch casts the stored target to a specific screen
 * type and the value to the type that screen expects, so a kind paired with the wrong target or
 * value fails with a ClassCastException. Kinds 1 and 3 parse JSON replies and fall back to
 * built-in JSON when the reply is unusable, then fill an adapter. Kind 4 parses a gameplay detail
 * and starts picture generation, and kind 2 hands its value to a runnable on the activity's
 * handler. Kind 5 maps an order-check reply to one of four reusable popups, kind 6 starts an
 * upload after a success flag, and any other kind hides a template panel or closes the activity.
 */
package app.dispatch;

import app.guide.AiFuncUtils;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.core.AppContext;
import app.task.TransferVipCallback;
import com.belmevel.quatetor.pop.ResultToastRunnable;
import com.privatro.libaiperson.RecordVideoActivity;
import com.privatro.libaiperson.entities.AiRecordTipEntity;
import com.belmevel.quatetor.ui.MivoViaInspirationActivity;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.fragments.QuateTorExploreFragment;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.baselib.entities.AiExploreFunctionEntity;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.CheckOrderEntities;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopCannotFindOrderTip;
import com.belmevel.baselib.pop.PopCannotTransferTip;
import com.belmevel.baselib.pop.PopFindOrderByServiceTip;
import com.belmevel.baselib.pop.PopTransferTimesTip;
import com.belmevel.baselib.ui.TransferVipActivity;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.TosUploader;
import com.belmevel.libaipicenhance.viewmodel.AiSelreRenViewModel;
import com.belmevel.libaipicenhance.viewmodel.EnhanceUploadCallback;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;
import app.async.BigModelTask;
import app.lorrotor.PicFunction;
import app.lorrotor.HomeTab;
import app.dallavo.AppUtils;
import selreren.AiSelreRenFragment;
import events.LoadingEvent;
import app.json.JsonParser;
import listeners.TransferTimesListener;
import db.RecordTipDefaults;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultDispatcher implements Observer {
    /**
     * Selects the branch in onChanged and so fixes which concrete types target and the observed
     * value must have.
     */
    public final int kind;
    /**
     * The screen the branch acts on; it is cast on every call, never checked.
     */
    public final Object target;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object v) {
        // Kinds 1 to 6 have their own branches. Every other kind falls into default and expects a
        // PowerPointConfigFragment holding a Boolean value.
        switch (this.kind) {
            case 1: {
                // Expects a JSON string describing recording tips.
                String name = (String) v;
                RecordVideoActivity recordActivity = (RecordVideoActivity) this.target;
                int DEFAULT_STATE = RecordVideoActivity.DEFAULT_STATE;
                JsonParser jsonParser = new JsonParser();
                AiRecordTipEntity mAiRecordTipEntity = jsonParser.fromJson(AiRecordTipEntity.class, name);
                // A reply whose code is not 1 is replaced by the built-in tip JSON below, whose
                // code is 1, so the later getResult call works on that fallback.
                if (mAiRecordTipEntity.getCode().intValue() != 1) {
                    RecordTipDefaults.Companion companion = RecordTipDefaults.Companion;
                    String json = "{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}";
                    mAiRecordTipEntity = jsonParser.fromJson(AiRecordTipEntity.class, json);
                }
                // The loading indicator is hidden on both paths, after the fallback decision.
                recordActivity.hideLoading();
                // Tips are separated by blank lines: text "a\nb\n\nc" gives two entries, "a\nb"
                // and "c". The built-in fallback text splits into three entries, each keeping its
                // inner single newline.
                String[] split = mAiRecordTipEntity.getResult().getText().split("\n\n");
                recordActivity.tipAdapter.setData(Arrays.asList(split));
                return;
            }
            case 2: {
                String param2 = (String) v;
                MivoViaInspirationActivity inspirationActivity = (MivoViaInspirationActivity) this.target;
                // The string is passed to a TaskRunnable with code 21, which runs later on the
                // thread of the activity's handler rather than inside this callback.
                inspirationActivity.handler.post(new TaskRunnable(inspirationActivity, 21, param2));
                return;
            }
            case 3: {
                String exploreResultList = (String) v;
                QuateTorExploreFragment quateTorExploreFragment = (QuateTorExploreFragment) this.target;
                int DEFAULT_TYPE = QuateTorExploreFragment.DEFAULT_TYPE;
                // Loading is hidden before parsing, so it also ends when the reply is empty or
                // malformed.
                quateTorExploreFragment.hideLoading();
                // A null or empty reply is replaced by the built-in list JSON instead of being
                // parsed.
                if (TextUtils.isEmpty(exploreResultList)) {
                    JsonParser gson = UserManage.gson;
                    exploreResultList = "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[{\"name\":\"AI\u89c6\u9891\",\"aiFunctionTabVOList\":[{\"name\":\"\u7167\u7247\u8df3\u821e\",\"aiType\":14},{\"name\":\"\u7167\u7247\u5531\u6b4c\",\"aiType\":16},{\"name\":\"\u771f\u4eba\u8f6c\u52a8\u6f2b\",\"aiType\":5},{\"name\":\"\u52a8\u6f2b\u8f6c\u7ed8\",\"aiType\":12},{\"name\":\"\u80cc\u666f\u95ea\u8000\",\"aiType\":13}]},{\"name\":\"AI\u7ed8\u56fe\",\"aiFunctionTabVOList\":[{\"name\":\"\u5c40\u90e8\u91cd\u7ed8\",\"aiType\":17},{\"name\":\"\u56fe\u50cf\u589e\u5f3a\",\"aiType\":18},{\"name\":\"\u4e00\u952e\u589e\u808c\",\"aiType\":11}]},{\"name\":\"AI\u97f3\u4e50\",\"aiFunctionTabVOList\":[{\"name\":\"\u4e00\u952e\u6210\u66f2\",\"aiType\":6}]},{\"name\":\"AI\u751f\u4ea7\u529b\",\"aiFunctionTabVOList\":[{\"name\":\"\u53e3\u64ad\u89c6\u9891\",\"aiType\":15},{\"name\":\"\u4e00\u952ePPT\",\"aiType\":10},{\"name\":\"\u667a\u80fd\u52a9\u7406\",\"aiType\":8}]}]}";
                }
                JsonParser jsonParser = new JsonParser();
                AiExploreFunctionEntity exploreEntity = jsonParser.fromJson(AiExploreFunctionEntity.class, exploreResultList);
                // A parsed reply with a code other than 1 is also replaced by the same built-in
                // JSON, so both failure kinds give the same list.
                if (exploreEntity.getCode().intValue() != 1) {
                    JsonParser gson = UserManage.gson;
                    exploreEntity = jsonParser.fromJson(AiExploreFunctionEntity.class, "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[{\"name\":\"AI\u89c6\u9891\",\"aiFunctionTabVOList\":[{\"name\":\"\u7167\u7247\u8df3\u821e\",\"aiType\":14},{\"name\":\"\u7167\u7247\u5531\u6b4c\",\"aiType\":16},{\"name\":\"\u771f\u4eba\u8f6c\u52a8\u6f2b\",\"aiType\":5},{\"name\":\"\u52a8\u6f2b\u8f6c\u7ed8\",\"aiType\":12},{\"name\":\"\u80cc\u666f\u95ea\u8000\",\"aiType\":13}]},{\"name\":\"AI\u7ed8\u56fe\",\"aiFunctionTabVOList\":[{\"name\":\"\u5c40\u90e8\u91cd\u7ed8\",\"aiType\":17},{\"name\":\"\u56fe\u50cf\u589e\u5f3a\",\"aiType\":18},{\"name\":\"\u4e00\u952e\u589e\u808c\",\"aiType\":11}]},{\"name\":\"AI\u97f3\u4e50\",\"aiFunctionTabVOList\":[{\"name\":\"\u4e00\u952e\u6210\u66f2\",\"aiType\":6}]},{\"name\":\"AI\u751f\u4ea7\u529b\",\"aiFunctionTabVOList\":[{\"name\":\"\u53e3\u64ad\u89c6\u9891\",\"aiType\":15},{\"name\":\"\u4e00\u952ePPT\",\"aiType\":10},{\"name\":\"\u667a\u80fd\u52a9\u7406\",\"aiType\":8}]}]}");
                }
                List<AiExploreFunctionEntity.ResultBean> exploreFunctionList = exploreEntity.getResult();
                // An extra group with a null function list is inserted at index 0, so the built-in
                // list of four groups reaches the adapter as five, with the inserted group first.
                exploreFunctionList.add(0, new AiExploreFunctionEntity.ResultBean("热门", null));
                quateTorExploreFragment.functionAdapter.setData(exploreFunctionList);
                return;
            }
            case 4: {
                String gamePlayDetailJson = (String) v;
                AiDrawingFragment drawingFragment = (AiDrawingFragment) this.target;
                int ZERO_VALUE = AiDrawingFragment.ZERO_VALUE;
                // Expects a JSON string for a gameplay detail; the parsed entity is stored on the
                // fragment before any check so later fragment code sees it too.
                AiGamePlayDetailEntity gamePlayDetail = new JsonParser().fromJson(AiGamePlayDetailEntity.class,
                        gamePlayDetailJson);
                drawingFragment.gamePlayDetail = gamePlayDetail;
                // When parsing yields null, nothing else happens; a funName matching neither
                // picture function also does nothing.
                if (drawingFragment.gamePlayDetail != null) {
                    // Text-to-picture branch: a generation already in progress only shows a toast,
                    // without touching the prompt.
                    if (PicFunction.WordToPic.matchesName(drawingFragment.gamePlayDetail.funName)) {
                        if (drawingFragment.picAdapter.hasLoadingEntity()) {
                            Toast.makeText(drawingFragment.context, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                        } else {
                            // On the debug channel with a saved inspiration, its prompt is used
                            // directly and text generation starts; the normal flow below is
                            // skipped.
                            if (UserManage.isDebugChannel()) {
                                InspirationTSBean inspirationTsBean = UserManage
                                            .getInspirationTs();
                                if (inspirationTsBean != null) {
                                    drawingFragment.binding.etPrompt.setText(
                                                inspirationTsBean.prompt);
                                    drawingFragment.startTextBorn();
                                    return;
                                }
                            }
                            // Normal flow: leave edit mode and record the picture type as 3 before
                            // the permission check reads it back.
                            drawingFragment.exitEditMode();
                            SpConfig.setLastCreatePictureType(3);
                            Context context = (Context) AiFuncUtils.weakFragmentActivity(
                                    drawingFragment.activity);
                            boolean checkSameFuncUsePerm;
                            // Picks the function id to check from the stored picture type: 1, 2
                            // and 3 map to the three draw aliases, anything else to the AI drawing
                            // tab id.
                            if (SpConfig.getLastCreatePictureType() == 1) {
                                checkSameFuncUsePerm = FuncUsePermHelper
                                        .checkFuncUsePerm(UserManage.funcIdDrawAliasA);
                            } else if (SpConfig
                                    .getLastCreatePictureType() == 2) {
                                checkSameFuncUsePerm = FuncUsePermHelper
                                        .checkFuncUsePerm(
                                                UserManage.funcIdDrawAliasB);
                            } else if (SpConfig
                                    .getLastCreatePictureType() == 3) {
                                checkSameFuncUsePerm = FuncUsePermHelper
                                        .checkFuncUsePerm(
                                                UserManage.funcIdDrawAliasC);
                            } else {
                                checkSameFuncUsePerm = FuncUsePermHelper
                                        .checkFuncUsePerm(
                                                HomeTab.AI_DRAWING.id);
                            }
                            // Only when the check returns false are the funnel event reported, the
                            // gameplay name placed in the prompt field and the prompt sent with no
                            // extra argument.
                            if (!checkSameFuncUsePerm) {
                                drawingFragment.statsReporter.reportEvent(6, FunnelEventReporter.drawFunnelId);
                                drawingFragment.binding.etPrompt.setText(drawingFragment
                                            .gamePlayDetail.gameplayName);
                                drawingFragment.sendPrompt(null);
                            }
                        }
                    } else if (PicFunction.PicToPic.matchesName(
                                drawingFragment.gamePlayDetail.funName)) {
                        // The funnel event fires here before the loading check, for a user whose
                        // same-count is 0 who has already chosen a picture, even if generation is
                        // then blocked by the toast.
                        if (UserManage.getUserSameNum() == 0
                                    && drawingFragment.hasChoicePicUrl()) {
                            drawingFragment.statsReporter.reportEvent(6, FunnelEventReporter.drawFunnelId);
                        }
                        if (drawingFragment.picAdapter.hasLoadingEntity()) {
                            Toast.makeText(drawingFragment.context, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                        } else {
                            // Debug channel with a saved inspiration: a record is written straight
                            // to the database and a delayed task produces the result, skipping
                            // sendPrompt.
                            if (UserManage.isDebugChannel()) {
                                InspirationTSBean inspirationTsBean = UserManage
                                            .getInspirationTs();
                                if (inspirationTsBean != null) {
                                    drawingFragment.binding.etPrompt.setText(
                                                inspirationTsBean.prompt);
                                    drawingFragment.picFilePath = drawingFragment
                                                .gamePlayDetail.choicePic;
                                    // The DAO session is opened once, on first use, and then
                                    // reused through the static field.
                                    if (GreenDaoMigrator.daoSession == null) {
                                        GreenDaoMigrator.daoSession = AppUtils
                                                    .newDaoSession(
                                                    android.support.v4.media.DatabaseAccess.open(
                                                            ActivityRegistry
                                                                    .getInstance().application));
                                    }
                                    AbstractDao abstractDao = GreenDaoMigrator
                                                .daoSession.aiPicDbDataEntityDao;
                                    // The prompt is read back from the text field just set, so it
                                    // equals the inspiration prompt unless that text is changed on
                                    // being set.
                                    String prompt = drawingFragment
                                                .binding.etPrompt.getText().toString();
                                    // The current time in milliseconds serves as the talk id,
                                    // linking the stored record to the fragment's current
                                    // exchange.
                                    drawingFragment.currentTalkId = String
                                                .valueOf(System.currentTimeMillis());
                                    AiPicDbDataEntity entity = new AiPicDbDataEntity();
                                    entity.talkId = drawingFragment.currentTalkId;
                                    entity.dataType = 4;
                                    entity.picPikPrompt = inspirationTsBean.prompt;
                                    entity.setBorn();
                                    entity.picFilePath = drawingFragment.picFilePath;
                                    entity.picBase64 = inspirationTsBean.imgResultPath;
                                    // The record is inserted before the adapter is notified and
                                    // loading shown, so the delayed task can rely on a stored row.
                                    abstractDao
                                                .insert(entity);
                                    drawingFragment.notifyEntityAdded(entity);
                                    drawingFragment.showLoading();
                                    // BigModelTask runs after 1000 ms on the fragment's main
                                    // handler, receiving the prompt, inspiration, DAO and data
                                    // type 4.
                                    drawingFragment.mainHandler.postDelayed(
                                                new BigModelTask(drawingFragment, prompt,
                                                        inspirationTsBean, abstractDao, 4), 1000L);
                                    return;
                                }
                            }
                            drawingFragment.exitEditMode();
                            // Picture-to-picture normal flow records type 0, then uses the
                            // gameplay name and the chosen picture as the request inputs.
                            SpConfig.setLastCreatePictureType(0);
                            drawingFragment.binding.etPrompt.setText(drawingFragment
                                        .gamePlayDetail.gameplayName);
                            drawingFragment.picFilePath = drawingFragment
                                        .gamePlayDetail.choicePic;
                            drawingFragment.sendPrompt(null);
                        }
                    }
                }
                return;
            }
            case 5: {
                // Expects the JSON reply of an order check, or an empty string when the request
                // failed.
                String str = (String) v;
                TransferVipActivity transferActivity = (TransferVipActivity) this.target;
                int RESULT_NONE = TransferVipActivity.RESULT_NONE;
                // Runnable 13 is posted to the UI thread first, so it runs whichever result branch
                // follows.
                transferActivity.runOnUiThread(new SwitchActionRunnable(13, transferActivity));
                // An empty reply clears the order field and stored order number and shows a
                // network toast.
                if (TextUtils.isEmpty(str)) {
                    ((EditText) transferActivity.binding.contentView).setText("");
                    transferActivity.orderNumber = "";
                    Toast.makeText(transferActivity, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                CheckOrderEntities entity = android.support.v4.media.AppHelper.fromJson(CheckOrderEntities.class, str);
                CheckOrderEntities bean2 = entity;
                // A code other than 1 clears the input and shows the server message, or a default
                // text when the message is null or empty.
                if (bean2.getCode().intValue() != 1) {
                    ((EditText) transferActivity.binding.contentView).setText("");
                    transferActivity.orderNumber = "";
                    Toast.makeText(transferActivity, bean2.getMsg() == null || TextUtils.isEmpty(bean2.getMsg().toString()) ? "查询订单失败，请稍后重试！" : bean2.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                CheckOrderEntities.ResultBean result = bean2.getResult();
                // Status 0 takes one of two popups, by remaining tries: a positive canTryNum shows
                // the retry tip, otherwise the contact-service tip.
                if (result.getStatus().intValue() == 0) {
                    ((EditText) transferActivity.binding.contentView).setText("");
                    if (result.getCanTryNum().intValue() > 0) {
                        // Each popup is created once and stored on the activity; later calls reuse
                        // it and only replace its result.
                        if (transferActivity.cannotFindOrderTipPop == null) {
                            transferActivity.cannotFindOrderTipPop = new PopCannotFindOrderTip(transferActivity);
                        }
                        PopCannotFindOrderTip popCannotFindOrderTip = transferActivity.cannotFindOrderTipPop;
                        popCannotFindOrderTip.result = result;
                        popCannotFindOrderTip.showPopupWindow();
                        return;
                    }
                    if (transferActivity.findOrderByServiceTipPop == null) {
                        transferActivity.findOrderByServiceTipPop = new PopFindOrderByServiceTip(transferActivity);
                        // The listener is set only when this popup is first created, so it stays
                        // bound to the same activity.
                        transferActivity.findOrderByServiceTipPop.listener = new TransferVipCallback(transferActivity);
                    }
                    PopFindOrderByServiceTip popFindOrderByServiceTip = transferActivity.findOrderByServiceTipPop;
                    popFindOrderByServiceTip.orderResult = result;
                    popFindOrderByServiceTip.showPopupWindow();
                    return;
                }
                // For any other status, a positive canReplaceNum offers a transfer; its listener
                // is rebuilt on every call so it carries the current result.
                if (result.getCanReplaceNum().intValue() > 0) {
                    if (transferActivity.transferTimesTipPop == null) {
                        transferActivity.transferTimesTipPop = new PopTransferTimesTip(transferActivity);
                    }
                    PopTransferTimesTip popTransferTimesTip = transferActivity.transferTimesTipPop;
                    popTransferTimesTip.listener = new TransferTimesListener(transferActivity, result);
                    popTransferTimesTip.resultBean = result;
                    popTransferTimesTip.showPopupWindow();
                    return;
                }
                // With no transfers left, the cannot-transfer tip is shown with the current
                // result.
                if (transferActivity.cannotTransferTipPop == null) {
                    transferActivity.cannotTransferTipPop = new PopCannotTransferTip(transferActivity);
                }
                PopCannotTransferTip popCannotTransferTip = transferActivity.cannotTransferTipPop;
                popCannotTransferTip.result = result;
                popCannotTransferTip.showPopupWindow();
                return;
            }
            case 6: {
                // Expects a JSONObject reply; null means no reply and only shows a network toast.
                JSONObject jsonObject = (JSONObject) v;
                AiSelreRenFragment aiSelreRenFragment = (AiSelreRenFragment) this.target;
                int MODE_NONE = AiSelreRenFragment.MODE_NONE;
                if (jsonObject == null) {
                    Toast.makeText(aiSelreRenFragment.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing or non-boolean success field throws JSONException, which is printed
                // and leaves success false, so it takes the failure path.
                boolean success = false;
                try {
                    success = jsonObject.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (success) {
                    AiSelreRenViewModel aiSelreRenViewModel = aiSelreRenFragment.enhanceViewModel;
                    String picFilePath_upload = aiSelreRenFragment.uploadedPath;
                    // A loading event is posted before the upload starts; the callback then hands
                    // the upload result to the enhance view model.
                    androidx.activity.y_2.postEvent(new LoadingEvent());
                    TosUploader.upload(picFilePath_upload, new EnhanceUploadCallback(aiSelreRenViewModel));
                    return;
                }
                // On failure the analysis popup is closed and a toast runnable with code 2 runs on
                // the UI thread of the current top activity.
                aiSelreRenFragment.videoAnalysisPopup.dismiss();
                Activity topActivity = AppContext.getCurrentActivity();
                topActivity.runOnUiThread(new ResultToastRunnable(topActivity, 2));
                return;
            }
            default: {
                // The Boolean is cast but not read; only the panel's visibility decides the
                // outcome.
                Boolean isAdd = (Boolean) v;
                PowerPointConfigFragment configFragment = (PowerPointConfigFragment) this.target;
                // Visibility 0 is View.VISIBLE: a visible template panel is hidden first, and only
                // when it is already hidden does the activity finish.
                if (configFragment.binding.clWatchAllTemplate.getVisibility() == 0) {
                    configFragment.binding.clWatchAllTemplate.setVisibility(View.GONE);
                    return;
                } else {
                    configFragment.activity.finish();
                    return;
                }
            }
        }
    }
}
