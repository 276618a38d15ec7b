/*
 * Sends storyboard image edit and regenerate requests and polls the server for the progress of an
 * edit. modifyImage posts an edit, and on success it starts querySchedule with the task id
 * returned by the server. querySchedule reports the first image in the reply to the callback, then
 * schedules another query through a main-looper handler three seconds later while that image's
 * getIsBorn returns true. The callback and modify type are static, so each new call replaces the
 * listener and type that pending polls will use. The storyboard itself is stored as JSON on the
 * user bean.
 */
package com.belmevel.quatetor.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;
import com.belmevel.baselib.utils.AttributionHelper;

import app.guide.AiFuncUtils;
import app.dispatch.StringFormatter;
import app.json.JsonParser;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.List;

public final class StoryboardPictureManageV2 {
    /**
     * The modify type of the latest querySchedule call. The handler passes it to every repeated
     * query.
     */
    public static int scheduleModifyType;
    /**
     * Listener shared by all requests and polls. It is overwritten by each querySchedule,
     * modifyImage and regenerateImage call.
     */
    public static StoryboardCallback callback;

    /**
     * Schedules a repeat query 3000 ms later, carrying taskId in obj and sort in arg1.
     */
    public static void scheduleQuery(int sort, String taskId){
        if (handler != null) {
            Message message = new Message();
            // This what code must match the case in handleMessage, or the delayed message is
            // ignored.
            message.what = 7031519;
            message.obj = taskId;
            message.arg1 = sort;
            handler.sendMessageDelayed(message, 3000);
        }
    }
    /**
     * Bound to the main looper, so handleMessage and the query it starts run on the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 7031519:
                    int sort = msg.arg1;
                    // obj is turned into a String by concatenation, and a null obj becomes "null".
                    querySchedule(msg.obj + "", scheduleModifyType, sort, callback);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 单个图片更新状态
     */
    public static void querySchedule(String taskId, int modifyType,int sort, StoryboardCallback callback1) {
        // Stored so that later polls sent through the handler use the same listener and type.
        callback = callback1;
        scheduleModifyType = modifyType;
        // The query appends, for example, "?taskId=t1&modifyType=2" for taskId t1 and modifyType
        // 2.
        DataService.getEnqueue(StringFormatter.concat("https://service.example/papp/ai_video/query_modify_schedule", "?taskId=" + taskId + "&modifyType=" + modifyType), new RequestCallback() {
            @Override
            public void onFailed(String error) {
                if (handler != null) {
                    // removeCallbacksAndMessages(null) drops every pending message on this
                    // handler, which stops polls for any image.
                    handler.removeCallbacksAndMessages(null);
                }
                UserManage.reportRequestFailure("query_modify_schedule_v2", error);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    HttpResult<QueryModifyScheduleResult> result = (HttpResult<QueryModifyScheduleResult>) new JsonParser().fromJson(data, new ModifyScheduleResultType().getType());
                    // An unparseable reply schedules another query in three seconds and is
                    // reported.
                    if (result == null){
                        scheduleQuery(sort, taskId);
                        UserManage.reportRequestFailure("query_modify_schedule_v2", data);
                        return;
                    }
                    QueryModifyScheduleResult scheduleResult = result.result;
                    List<QueryModifyScheduleResult.ImgItemBean> itemBeanList = scheduleResult.imgList;
                    QueryModifyScheduleResult.ImgItemBean bean = itemBeanList.get(0);
                    boolean isBorn = bean.getIsBorn();
                    // The caller's sort index is stamped on the bean so the listener knows which
                    // storyboard slot changed.
                    bean.sort = sort;
                    // The listener receives the modifyType from the server's reply, not the stored
                    // scheduleModifyType.
                    callback.onItemUpdated(bean, scheduleResult.modifyType);
                    // Polling continues while getIsBorn is true, and any other value clears the
                    // pending messages.
                    if (isBorn) {
                        scheduleQuery(sort, taskId);
                    } else {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the reply, such as an empty imgList, ends the
                    // poll for this image and is reported.
                    UserManage.reportRequestFailure("query_modify_schedule_v2", data);
                }
            }
        });
    }

    /**
     * 单个图片修改
     */
    public static void modifyImage(String taskId, String retryTaskId, int sort, String modifyUrl, String description, StoryboardCallback callback1) {
        // Uses modifyType 2, and the form is passed through AiFuncUtils.addFormField with 1 and
        // "type" before posting.
        callback = callback1;
        DataService.postEnqueue("https://service.example/papp/ai_video/modify_storyboard",
                AiFuncUtils.addFormField(1,
                        android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "quatetor")
                                .add("modifyType", String.valueOf(2))
                                .add("description", description)
                                .add("imgUrl", modifyUrl)
                                .add("sort", String.valueOf(sort))
                                .add("taskId", String.valueOf(taskId))
                                .add("retryTaskId", String.valueOf(retryTaskId)),
                        "type"),
                new RequestCallback() {
                    @Override
                    public void onFailed(String error) {
                        UserManage.reportRequestFailure("dynamicImg", "&msg=" + error);
                        // A network failure passes the error text and false to the listener.
                        callback.onModifyResult(error, false);
                    }

                    @Override
                    public void onSuccess(String data) {
                        JsonObjectWrapper result = JsonParser.parse(data);
                        Integer code = result.getInteger("code");
                        String msg = result.getString("msg");
                        // The listener gets the server message and whether code equals 1 before
                        // polling starts.
                        callback.onModifyResult(msg, code == 1);
                        if (code == 1) {
                            JsonObjectWrapper resultBean = result.getJSONObject("result");
                            String taskId1 = resultBean.getString("taskId");
                            // Polling starts with the new task id from the reply, using modify
                            // type 2.
                            querySchedule(taskId1, 2, sort, callback);
                        } else {
                            String inpError = "&code=" + code + "&msg=" + msg;
                            UserManage.reportRequestFailure("dynamicImg", inpError);
                        }
                    }
                });
    }
    /**
     * Posts a regenerate request with modifyType 1, imgNum 1 and type 1, and
     * StoryboardRequestCallback handles the reply. The listener is stored for later use.
     */
    public static void regenerateImage(String taskId, String retryTaskId, int sort, String description, StoryboardCallback callback1) {
        callback = callback1;
        DataService.postEnqueue("https://service.example/papp/ai_video/modify_storyboard",
                android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "quatetor")
                        .add("modifyType", String.valueOf(1))
                        .add("imgNum", String.valueOf(1))
                        .add("sort", String.valueOf(sort))
                        .add("taskId", String.valueOf(taskId))
                        .add("retryTaskId", String.valueOf(retryTaskId))
                        .add("type", String.valueOf(1))
                        .add("description", description)
                        .build(),
                new StoryboardRequestCallback());
    }

    /**
     * Parses the storyboard JSON kept on the user bean.
     */
    public static AiStoryBoardEntity getStoryBoard() {
        String json = UserManage.getUserBean().bornFrameJson;
        return (AiStoryBoardEntity) UserManage.gson.fromJson(json, new TypeToken<AiStoryBoardEntity>() {
        }.getType());
    }

    /**
     * Saves the storyboard JSON on the user bean, but only when nothing is stored yet or the
     * stored board belongs to the same video task.
     */
    public static void saveStoryBoard(AiStoryBoardEntity entity, String videoTaskId) {

        String json = UserManage.getUserBean().bornFrameJson;
        AiStoryBoardEntity entity1 = (AiStoryBoardEntity) UserManage.gson.fromJson(json, new TypeToken<AiStoryBoardEntity>() {
        }.getType());
        // With nothing stored, a non-null entity is saved and a null entity is ignored.
        if (entity1 == null) {
            if (entity != null) {
                json = UserManage.gson.toJson(entity);
                UserManage.getUserBean().bornFrameJson = json;
                UserManage.saveUserBean();
            }
        } else {
            entity1.toString();
            String videoTaskIdFromDb =  entity1.videoTaskId;
            // Stored "v1" with argument "v1" overwrites the saved board, while argument "v2"
            // leaves it unchanged.
            if (videoTaskIdFromDb.equals(videoTaskId)) {
                UserManage.getUserBean().bornFrameJson = UserManage.gson.toJson(entity);
                UserManage.saveUserBean();
            }
        }
    }

    /**
     * Listener for storyboard requests and polls, shared through the static callback field.
     */
    public interface StoryboardCallback{
        void onModifyResult(String data, boolean success);
        void onItemUpdated(QueryModifyScheduleResult.ImgItemBean imgBean, int modifyType);
        void onStatusChanged(int sort, boolean isSuccess);
    }

    /**
     * Keeps HttpResult<QueryModifyScheduleResult> resolvable by the JSON parser despite erasure.
     */
    static class ModifyScheduleResultType extends TypeToken<HttpResult<QueryModifyScheduleResult>> {
        public ModifyScheduleResultType() {
        }
    }
}
