/*
 * Loads a page of image-to-video history for view12's onImgVideoHistoryResult. On a debug channel
 * it skips the server and builds a one-item page from a record saved in preferences. That item is
 * marked in progress while it is still within the request timeout of its add time, and it gets a
 * test video path chosen by mode. Otherwise the presenter sends the page request and forwards the
 * response. The delete and retry callbacks also reach the view through view12.
 */
package com.belmevel.baselib.presenters;

import android.text.TextUtils;
import android.util.Log;

import app.base.BaseHttpPresenter;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiPicVideoTSEntity;
import com.belmevel.baselib.entities.TiaoshiInspirationVideoBean;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.ArrayList;

public final class ImgVideoHistoryPresenter extends BasePresenter {
    /**
     * Public so DeleteImgVideoHistoryCallback and RetryBornImgVideoHistoryCallback can notify the
     * same view.
     */
    public final Contact.ImgVideoHistoryDataView view12;

    public ImgVideoHistoryPresenter(Contact.ImgVideoHistoryDataView view) {
        super(view);
        this.view12 = view;
    }

    /**
     * 获取图生视频历史记录
     */
    public void loadImgVideoHistory(int pageNum, int pageSize) {
        // The debug branch ignores pageNum and answers with code 1 and an empty message on every
        // path.
        if (UserManage.isDebugChannel()) {
            // 假数据用于测试
            AiImgVideoHistoryEntity entity = new AiImgVideoHistoryEntity();
            final String json = SpConfig.getPrefs().getString("ts_pic_video_make_record", "");
            Log.i("devlog", "调试包 json = " + json);
            // With no saved record the view gets code 1, an empty list and next set to false.
            if (TextUtils.isEmpty(json)) {
                entity.next = false;
                entity.list = new ArrayList<>();
                view12.onImgVideoHistoryResult(1, entity, pageSize, "");
                return;
            }
            AiPicVideoTSEntity tsEntity = android.support.v4.media.AppHelper.fromJson(AiPicVideoTSEntity.class, json);

            AiImgVideoHistoryEntity.ListDTO listDTO = new AiImgVideoHistoryEntity.ListDTO();
            // Example: with an add time of 10:00:00 and a 60000 ms timeout, the item keeps status
            // 50 until 10:01:00, with waitMin "60". After that the status is 100, and queueCount
            // and waitMin are left unset.
            if(NetworkUtils.toMillis(tsEntity.addtime) + UserManage.requestTimeoutMillis > System.currentTimeMillis()) {
                listDTO.taskStatus = 50;
                listDTO.queueCount = 0;
                listDTO.waitMin = (UserManage.requestTimeoutMillis / 1000L) + "";
            } else {
                listDTO.taskStatus = 100;
            }
            // Mode 0 uses the single test path and mode 1 the double test path, both from the user
            // bean. Mode 3 reads a second saved record for its final video. Every other mode, 2
            // included, falls back to the word video test path.
            switch (tsEntity.modeType) {
                case 0:
                    listDTO.videoFilePath = UserManage.getUserBean().aiSingleFuncTestVideoPath;
                    break;
                case 1:
                    listDTO.videoFilePath = UserManage.getUserBean().aiDoubleFuncTestVideoPath;
                    break;
                case 3: {
                    // Reads "inspiation_tiaoshi_imgvideo" with an empty default; this happens only
                    // when modeType is 3.
                    final TiaoshiInspirationVideoBean videoBean = android.support.v4.media.AppHelper.fromJson(TiaoshiInspirationVideoBean.class, SpConfig.getPrefs().getString("inspiation_tiaoshi_imgvideo", ""));
                    listDTO.videoFilePath = videoBean.getFinalVideo3();
                    break;
                }
                default:
                    listDTO.videoFilePath = UserManage.getUserBean().aiWordVideoFuncTestVideoPath;
                    break;
            }
            // The saved title becomes the prompt, and the add time is copied unchanged.
            listDTO.prompt = tsEntity.title;
            listDTO.addTime = tsEntity.addtime;
            ArrayList<AiImgVideoHistoryEntity.ListDTO> list = new ArrayList<>();
            list.add(listDTO);
            entity.list = list;
            view12.onImgVideoHistoryResult(1, entity, pageSize, "");
            return;
        }
        // 构造公共参数
        String signedParams = AttributionHelper.getAcsParam();

            subscribeObservable(
                    DataService.getInstance().getImgVideoHistory("quatetor", signedParams, pageNum, pageSize),
                    new BaseHttpPresenter(view12) {
                        // Errors are reported and reach the view as code 0 with a null entity;
                        // pageSize is passed back on every path.
                        @Override
                        public void onError(String errorMsg) {
                            UserManage.reportRequestFailure("getImgVideoHistory", errorMsg);
                            view12.onImgVideoHistoryResult(0, null, pageSize, errorMsg);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            HttpResult<AiImgVideoHistoryEntity> result = (HttpResult<AiImgVideoHistoryEntity>) o;
                            int code = result.code;
                            // Code 0 is reported, but the result is still forwarded along with its
                            // code.
                            if (code == 0) {
                                UserManage.reportRequestFailure("getImgVideoHistory", result.msg);
                            }
                            view12.onImgVideoHistoryResult(code, result.result, pageSize, result.msg);
                        }
                    }
            );
    }
}
