/*
 * Keeps the local greenDAO records of storyboard modify tasks and their pictures in step with the
 * server. modifyStoryboard posts a modify request, retires the board's valid task, moves adoption
 * off the previously adopted task into the new task's backTaskId, stores the new task and starts
 * polling. queryModifySchedule then fetches progress, inserts or updates the task's pictures, and
 * re-arms itself through the main-thread handler 3 seconds later until the server reports status
 * 4. The static callback and handler are shared by all calls, so later polls report to the
 * listener passed most recently. Lookups scan every stored row with loadAll: the find methods
 * return the first match, while getCurrentTask and getTaskSort return the last.
 */
package com.belmevel.quatetor.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.lorrotor.ResultCode;
import app.dallavo.AppUtils;
import app.dispatch.StringFormatter;
import app.dispatch.ViewActionRunnable;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.json.JsonConverter;
import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DbUpgradeHelper;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import app.core.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.greenrobot.greendao.AbstractDao;

import enums.BoardStatus;

/**
 * 分镜相关操作管理
 */
public final class StoryboardModifyManager {

    /**
     * Holds the last listener passed to queryModifySchedule or modifyStoryboard. The handler
     * reuses it for every delayed poll, so a new call redirects the results of polls that are
     * already scheduled.
     */
    public static Contact.GenerateImgCallBack callback;

    /**
     * 轮询分镜修改任务进度
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with this what value are poll requests; obj holds the interned task id
            // put there by scheduleProgressQuery.
            if (msg.what == 7031519) {
                // Appending an empty string turns obj back into the task id string; the shared
                // static callback, not the original listener, receives this poll's results.
                queryModifySchedule(msg.obj + "", callback);
            }
        }
    };

    /**
     * Lazily opens the shared session, then scans all stored pictures and returns the first whose
     * imgId matches, or null when none does.
     */
    public static StoryboardPictureEntity findPictureByImgId(int imgId) {
        if(GreenDaoMigrator.daoSession==null){
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        final List<StoryboardPictureEntity> pictureEntities = GreenDaoMigrator.daoSession.storyboardPictureEntityDao.loadAll();
        for (StoryboardPictureEntity picture : pictureEntities) {
            if (picture.imgId == imgId) {
                return picture;
            }
        }

        return null;
    }


    /**
     * Queues one poll of videoTaskId 3000 ms later on the main-thread handler, and nothing happens
     * when the handler is null. The id is interned because Handler.removeMessages compares obj by
     * identity, so taskId.intern() can cancel it later. It does not check for a poll that is
     * already pending, so each call adds one more message. videoTaskId must be non-null, because
     * intern is called on it.
     */
    public static void scheduleProgressQuery(String videoTaskId) {
        if (handler != null) {
            //延时查询修改进度
            Message messageVideoStatus = new Message();
            messageVideoStatus.what = 7031519; //自己定的意义
            messageVideoStatus.obj = videoTaskId.intern();
            handler.sendMessageDelayed(messageVideoStatus, 3000);
        }
    }

    /**
     * 废弃某个视频对应的分镜的有效修改任务
     *
     * @param position     分镜序号
     * @param videoTaskId  视频taskId
     */
    public static void invalidateTask(int position, String videoTaskId) {
        // Only the first valid task for this board is retired. When that task had replaced an
        // adopted task (backTaskId), the earlier task is marked adopted again, which restores the
        // board's previous result.
        StoryboardModifyTaskEntity task = findValidTask(position, videoTaskId);
        if (task != null) {
            task.isValid = false;
            GreenDaoMigrator.getDaoSession().storyboardModifyTaskEntityDao.update(task);

            // An empty backTaskId means there was no adopted task to fall back to.
            if (!TextUtils.isEmpty(task.backTaskId)) {
                StoryboardModifyTaskEntity backTask = findTaskById(task.backTaskId);
                if (backTask != null) {
                    backTask.isAdopt = true;
                    GreenDaoMigrator.getDaoSession().storyboardModifyTaskEntityDao.update(backTask);
                }
            }

        }
    }


    /**
     * 查询分镜信息
     *
     * @param taskId     任务id
     * @param listener  回调
     */
    public static void queryModifySchedule(String taskId,
                                           final Contact.GenerateImgCallBack listener) {
        // The listener is stored before anything else, so polls scheduled from this call reuse it.
        callback = listener;
        StoryboardModifyTaskEntity entity = findTaskById(taskId);
        // An unknown task id stops polling entirely: removeCallbacksAndMessages(null) drops every
        // pending message and runnable on the shared handler, including polls of other tasks.
        if (entity == null) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            return;
        }

        // Builds the query from the stored task. For example, task id abc with modifyType 2 gives
        // ?taskId=abc&modifyType=2.
        String path = android.support.v4.media.AppHelper.builderOf("?taskId=", taskId, "&modifyType=").append(entity.modifyType).toString();
        DataService.getEnqueue(StringFormatter.concat("https://api.service.example/papp/ai_video/query_modify_schedule", path), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("wdc","查询进度: error："+e);
                UserManage.reportRequestFailure("query_modify_schedule", e.getMessage());
                // Network errors keep polling: the next attempt is queued before the listener
                // hears of the failure.
                scheduleProgressQuery(taskId);
                if (listener != null) {
                    listener.onFailure(ResultCode.NetworkError.code, "/papp/ai_video/query_modify_schedule");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once. Anything thrown from here on, such as bad
                    // JSON or a missing field, lands in the catch below, which also queues another
                    // poll.
                    String respStr = response.body().string();
                    JsonObjectWrapper json = JsonParser.parse(respStr);
                    int code = json.getInteger("code").intValue();
                    if (code == 1) {
                        String result = json.getString("result");
                        QueryModifyScheduleResult queryResult = new JsonConverter().fromJson(QueryModifyScheduleResult.class, result);
                        // A result that cannot be converted is retried like a failed request
                        // rather than ending the poll.
                        if (queryResult == null) {
                            scheduleProgressQuery(taskId);
                            UserManage.reportRequestFailure("query_modify_schedule", respStr);
                            if (listener != null) {
                                listener.onFailure(ResultCode.Failure.code, "/papp/ai_video/query_modify_schedule");
                            }
                            return;
                        }

                        // Whether pictures are already stored for this task decides between the
                        // first-time insert and the update path.
                        ArrayList<StoryboardPictureEntity> storyboardPictureEntities = getPicturesByTask(taskId);

                        List<QueryModifyScheduleResult.ImgItemBean> imgList = queryResult.getImgList();

                        // First response for a task: every server image becomes a new picture row,
                        // linked to the task by storyboardTaskId.
                        if (storyboardPictureEntities.size() == 0) {
                            for (QueryModifyScheduleResult.ImgItemBean img : imgList) {
                                StoryboardPictureEntity storyboardPictureEntity = new StoryboardPictureEntity();
                                storyboardPictureEntity.storyboardTaskId = taskId;
                                storyboardPictureEntity.imgId = img.id;
                                storyboardPictureEntity.imgUrl = img.imgUrl;
                                storyboardPictureEntity.status = img.status;
                                storyboardPictureEntity.description = img.description;
                                storyboardPictureEntity.modifyType = queryResult.modifyType;
                                if (GreenDaoMigrator.daoSession == null) {
                                    GreenDaoMigrator.daoSession = new DaoMaster(new DbUpgradeHelper(ActivityRegistry.getInstance().application).getWritableDatabase()).newSession();
                                }
                                GreenDaoMigrator.daoSession.storyboardPictureEntityDao.insert(storyboardPictureEntity);
                            }
                        } else {
                            // Later responses update only pictures that are already stored. Server
                            // images with no matching imgId are ignored, and stored pictures
                            // missing from the response keep their old values.
                            for (StoryboardPictureEntity entity : storyboardPictureEntities) {
                                int imgId = entity.imgId;
                                QueryModifyScheduleResult.ImgItemBean img = null;
                                for (QueryModifyScheduleResult.ImgItemBean imgItem : queryResult.imgList) {
                                    if (imgId == imgItem.id) {
                                        img = imgItem;
                                        break;
                                    }
                                }

                                if (img != null) {
                                    entity.imgUrl = img.imgUrl;
                                    entity.status = img.status;
                                    entity.description = img.description;
                                    entity.modifyType = queryResult.modifyType;
                                    if (GreenDaoMigrator.daoSession == null) {
                                        GreenDaoMigrator.daoSession = new DaoMaster(new DbUpgradeHelper(ActivityRegistry.getInstance().application).getWritableDatabase()).newSession();
                                    }
                                    GreenDaoMigrator.daoSession.storyboardPictureEntityDao.update(entity);
                                }
                            }
                        }

                        // Status 4 means generation is finished. This task's pending polls are
                        // cleared (obj is the interned task id); other tasks keep polling.
                        if (queryResult.status == 4) { //生成完成
                            if (handler != null) {
                                handler.removeMessages(7031519, taskId.intern());
                            }

                            // For modifyType 2, only the first image decides the task's outcome.
                            // An empty imgList throws here and ends in the catch, which queues
                            // another poll even though this task's messages were just removed.
                            if (queryResult.modifyType == 2) {
                                // Picture status 2 or 3 retires the task without adopting it, then
                                // posts a ViewActionRunnable with action 22 and the query result
                                // to the main thread.
                                if (queryResult.imgList.get(0).status == 2 || queryResult.imgList.get(0).status == 3) {
                                    StoryboardModifyTaskEntity task = findTaskById(taskId);
                                    if (task != null) {
                                        task.isValid = false;
                                        task.isAdopt = false;

                                        if (GreenDaoMigrator.daoSession == null) {
                                            GreenDaoMigrator.daoSession = new DaoMaster(new DbUpgradeHelper(ActivityRegistry.getInstance().application).getWritableDatabase()).newSession();
                                        }
                                        GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.update(task);

                                        handler.post(new ViewActionRunnable(22, queryResult));
                                    }
                                }

                                // Picture status 4 also retires the task, but marks it adopted
                                // instead.
                                if (queryResult.imgList.get(0).status == 4) {
                                    StoryboardModifyTaskEntity task = findTaskById(taskId);
                                    if (task != null) {
                                        task.isValid = false;
                                        task.isAdopt = true;

                                        if (GreenDaoMigrator.daoSession == null) {
                                            GreenDaoMigrator.daoSession = new DaoMaster(new DbUpgradeHelper(ActivityRegistry.getInstance().application).getWritableDatabase()).newSession();
                                        }
                                        GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.update(task);
                                    }
                                }
                            }

                            Objects.toString(callback);
                            if (listener != null) {
                                // true tells the listener that generation finished. The listener
                                // receives the stored task entity and the server's image list, not
                                // the stored picture rows.
                                listener.onQueryProgressSuccess(true, entity, imgList);
                            }
                        } else {
                            Objects.toString(callback);
                            // Not finished yet: poll again in 3 seconds and report progress with
                            // false.
                            scheduleProgressQuery(taskId);
                            if (listener != null) {
                                listener.onQueryProgressSuccess(false, entity, imgList);
                            }
                        }
                    } else {
                        // A code other than 1 is logged with the code=0 marker and polled again,
                        // so server errors do not stop the loop.
                        scheduleProgressQuery(taskId);
                        UserManage.reportRequestErrorWithExtra("query_modify_schedule", respStr, "&code=0");
                        if (listener != null) {
                            listener.onFailure(ResultCode.Failure.code, "/papp/ai_video/query_modify_schedule");
                        }
                    }
                } catch (Exception e) {
                    // Exceptions also keep polling, so a persistent parse error repeats every 3
                    // seconds. Within this class, only a finished status or an unknown task id
                    // ends the loop.
                    UserManage.reportRequestFailure("query_modify_schedule", e.getMessage());
                    scheduleProgressQuery(taskId);
                    if (listener != null) {
                        listener.onFailure(ResultCode.Failure.code, "/papp/ai_video/query_modify_schedule");
                    }
                }
            }
        });
    }


    /**
     * 重新生成分镜
     *
     * @param videoTaskId 视频taskId
     * @param position    分镜序号
     * @param type        类别
     * @param description 描述
     * @param listener    回调
     */
    public static void modifyStoryboard(String videoTaskId, int position, int type,
                                         String description, final Contact.GenerateImgCallBack listener) {
        // Plain regeneration: modifyType 1 with no image URL, so imgUrl is left out of the form.
        modifyStoryboard(videoTaskId, position, type, 1, null, description, listener);
    }

    /** As above; modifyType 2 makes a dynamic video of the board from imgUrl. */
    public static void modifyStoryboard(String videoTaskId, int position, int type, int modifyType, String imgUrl,
                                         String description, final Contact.GenerateImgCallBack listener) {
        // Overwrites the shared callback. The response handlers below read this field when they
        // run, so a later call redirects this request's results.
        callback = listener;
        // imgNum is always 1, and sort is the storyboard position. The stored task below records
        // the same modifyType.
        FormBody.Builder builder = android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "quatetor")
                .add("modifyType", String.valueOf(modifyType))
                .add("imgNum", String.valueOf(1))
                .add("sort", String.valueOf(position))
                .add("taskId", String.valueOf(videoTaskId))
                .add("type", String.valueOf(type))
                .add("description", description);
        // imgUrl is sent only when it is given; the shorter overload always omits it.
        if (imgUrl != null) {
            builder.add("imgUrl", imgUrl);
        }
        FormBody body = builder.build();
        DataService.postEnqueue("https://api.service.example/papp/ai_video/modify_storyboard", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported but does not start polling, because no server task
                // id exists yet.
                UserManage.reportRequestFailure("modify_storyboard", e.getMessage());
                if (callback != null) {
                    callback.onFailure(ResultCode.NetworkError.code, "/papp/ai_video/modify_storyboard");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String respStr = response.body().string();

                    JsonObjectWrapper json = JsonParser.parse(respStr);
                    int code = json.getInteger("code").intValue();
                    if (code == 1) {
                        // The server's new task id becomes the key of the stored task and of every
                        // later poll.
                        JsonObjectWrapper result = json.getJsonObject("result");
                        String taskId = result.getString("taskId");

                        if (GreenDaoMigrator.daoSession == null) {
                            GreenDaoMigrator.daoSession = new DaoMaster(new DbUpgradeHelper(ActivityRegistry.getInstance().application).getWritableDatabase()).newSession();
                        }

                        AbstractDao dao = GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao;

                        // The steps run in order. First the board's current valid task is retired,
                        // so it no longer shows as running. Then the adopted task, if there is
                        // one, gives up adoption and is recorded as backTaskId, which
                        // invalidateTask uses later to restore it. Last, the new row is inserted
                        // as the only fresh valid task.
                        StoryboardModifyTaskEntity oldTask = findValidTask(position, videoTaskId);
                        if (oldTask != null && oldTask.isValid) {
                            oldTask.isValid = false;
                            dao.update(oldTask);
                        }

                        StoryboardModifyTaskEntity adoptedTask = findAdoptedTask(position, videoTaskId);

                        StoryboardModifyTaskEntity storyboardModifyTaskEntity = new StoryboardModifyTaskEntity();
                        storyboardModifyTaskEntity.taskId = taskId;
                        storyboardModifyTaskEntity.storyboardSort = position;
                        storyboardModifyTaskEntity.isValid = true;
                        // No video id is known at this point, so 0 is stored; the video is
                        // identified by videoTaskId.
                        storyboardModifyTaskEntity.videoId = 0L;
                        storyboardModifyTaskEntity.videoTaskId = videoTaskId;
                        storyboardModifyTaskEntity.requestType = type;
                        storyboardModifyTaskEntity.modifyType = modifyType;
                        if (adoptedTask != null) {
                            storyboardModifyTaskEntity.backTaskId = adoptedTask.taskId;
                            adoptedTask.isAdopt = false;
                            dao.update(adoptedTask);
                        }
                        dao.insert(storyboardModifyTaskEntity);

                        if (callback != null) {
                            // The listener hears of the new task first, then polling starts at
                            // once rather than after the usual 3-second delay.
                            callback.onGenerateSuccess(position, storyboardModifyTaskEntity.modifyType);
                        }
                        queryModifySchedule(taskId, callback);
                    } else {
                        // A non-empty server msg is shown as a toast on the current activity
                        // before Failure is reported.
                        String msg = json.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            AppContext.getCurrentActivity().runOnUiThread(new ToastMessageRunnable(msg));
                        }
                        UserManage.reportRequestErrorWithExtra("modify_storyboard", respStr, "&code=0");
                        if (callback != null) {
                            callback.onFailure(ResultCode.Failure.code, "/papp/ai_video/modify_storyboard");
                        }
                    }
                } catch (Exception e) {
                    // No transaction wraps the updates above, so an exception after they ran
                    // leaves them in the database; only the listener learns of the failure.
                    UserManage.reportRequestFailure("modify_storyboard", e.getMessage());
                    if (callback != null) {
                        callback.onFailure(ResultCode.Failure.code, "/papp/ai_video/modify_storyboard");
                    }
                }
            }
        });
    }

    /**
     * Lazily opens the session, scans every stored task and returns the first whose taskId equals
     * the argument, or null.
     */
    public static StoryboardModifyTaskEntity findTaskById(String taskId) {
        if(GreenDaoMigrator.daoSession==null){
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        List<StoryboardModifyTaskEntity> storyboardTasks = GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.loadAll();
        for (StoryboardModifyTaskEntity entity : storyboardTasks) {
            if (entity.taskId.equals(taskId)) {
                return entity;
            }
        }

        return null;
    }

    /**
     * 查询某个视频的某个分镜的已采用修改任务
     *
     * @param position     分镜序号
     * @param videoTaskId  视频taskId
     * @return 分镜修改任务
     */
    public static StoryboardModifyTaskEntity findAdoptedTask(int position, String videoTaskId) {
        // Returns the first adopted task for this video and board, or null. Rows with an empty
        // videoTaskId never match, so a null videoTaskId argument finds nothing.
        if(GreenDaoMigrator.daoSession==null){
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        List<StoryboardModifyTaskEntity> storyboardTasks = GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.loadAll();
        for (StoryboardModifyTaskEntity entity : storyboardTasks) {
            if (entity.isAdopt && !TextUtils.isEmpty(entity.videoTaskId) && entity.videoTaskId.equals(videoTaskId) && entity.storyboardSort == position) {
                return entity;
            }
        }

        return null;
    }

    /**
     * The board's state (an enums.BoardStatus id) from its tasks: a valid task is running (its
     * pictures to choose from once one is done), else an adopted task means the board was adjusted.
     */
    public static int getBoardStatus(int position, String videoTaskId) {
        // A valid task takes precedence over an adopted one. For example, a valid modifyType 1
        // task with a picture at status 4 gives ChoosePic, and with none at status 4 it gives
        // Generating. With no valid task, an adopted modifyType 2 task gives KL_Adjusted, and no
        // task at all gives Normal.
        StoryboardModifyTaskEntity task = findValidTask(position, videoTaskId);
        if (task != null) {
            if (task.modifyType == 2) {
                return BoardStatus.KL_Generating.id;
            }
            for (StoryboardPictureEntity picture : getPicturesByTask(task.taskId)) {
                if (picture.status == 4) {
                    return BoardStatus.ChoosePic.id;
                }
            }
            return BoardStatus.Generating.id;
        }
        task = findAdoptedTask(position, videoTaskId);
        if (task == null) {
            return BoardStatus.Normal.id;
        }
        return task.modifyType == 2 ? BoardStatus.KL_Adjusted.id : BoardStatus.Adjusted.id;
    }

    /** The latest valid modify task of any video, or null. */
    public static StoryboardModifyTaskEntity getCurrentTask() {
        // current is overwritten on each match, so the last valid row in loadAll order is
        // returned.
        StoryboardModifyTaskEntity current = null;
        for (StoryboardModifyTaskEntity entity : GreenDaoMigrator.getDaoSession().storyboardModifyTaskEntityDao.loadAll()) {
            if (entity.isValid) {
                current = entity;
            }
        }
        return current;
    }

    /** Board sort of the video's latest valid modify task, 0 when it has none. */
    public static int getTaskSort(String videoTaskId) {
        // Starts at 0, so callers see the same value for a video with no valid task and for one
        // whose valid task is on board 0.
        int sort = 0;
        for (StoryboardModifyTaskEntity entity : GreenDaoMigrator.getDaoSession().storyboardModifyTaskEntityDao.loadAll()) {
            // A null videoTaskId matches nothing and leaves the result at 0.
            if (entity.isValid && videoTaskId != null && videoTaskId.equals(entity.videoTaskId)) {
                sort = entity.storyboardSort;
            }
        }
        return sort;
    }

    /**
     * 查询某个视频的某个分镜的有效修改任务
     *
     * @param position     分镜序号
     * @param videoTaskId  视频taskId
     * @return 分镜修改任务
     */
    public static StoryboardModifyTaskEntity findValidTask(int position, String videoTaskId) {
        // The same scan as findAdoptedTask, but filtered on isValid; the first matching row is
        // returned.
        if(GreenDaoMigrator.daoSession==null){
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        List<StoryboardModifyTaskEntity> storyboardTasks = GreenDaoMigrator.daoSession.storyboardModifyTaskEntityDao.loadAll();
        for (StoryboardModifyTaskEntity entity : storyboardTasks) {
            if (entity.isValid && !TextUtils.isEmpty(entity.videoTaskId) && entity.videoTaskId.equals(videoTaskId) && entity.storyboardSort == position) {
                return entity;
            }
        }

        return null;
    }

    /**
     * Always returns a new list, which is empty when the task id is unknown. Pictures are
     * collected only after the task row is confirmed, so pictures whose task row is gone are not
     * returned.
     */
    public static ArrayList<StoryboardPictureEntity> getPicturesByTask(String taskId) {
        ArrayList<StoryboardPictureEntity> storyboardPictureEntities = new ArrayList<>();
        StoryboardModifyTaskEntity storyboardTask = findTaskById(taskId);
        if (storyboardTask == null) {
            storyboardPictureEntities.size();
            return storyboardPictureEntities;
        }

        if(GreenDaoMigrator.daoSession==null){
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        List<StoryboardPictureEntity> savePictures = GreenDaoMigrator.daoSession.storyboardPictureEntityDao.loadAll();
        for (StoryboardPictureEntity savePicture : savePictures) {
            if (savePicture.storyboardTaskId.equals(storyboardTask.taskId)) {
                storyboardPictureEntities.add(savePicture);
            }
        }

        storyboardPictureEntities.size();
        return storyboardPictureEntities;
    }

}
