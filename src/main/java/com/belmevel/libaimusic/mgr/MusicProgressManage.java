/*
 * Tracks AI music generation tasks. queryTaskProgress polls the server for a task id, mirrors each
 * returned task into the local greenDAO table of music rows, and reposts itself through the
 * main-thread handler while any task is still running. Completed tasks trigger audio and cover
 * downloads, whose callbacks re-read the row by music_id and mark it loaded; they also trigger a
 * one-time success popup and a listener notification. Every database access first creates
 * GreenDaoMigrator.daoSession if it is null. The handler is shared static state, and each query
 * clears everything queued on it.
 */
package com.belmevel.libaimusic.mgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.util.ListUtils;
import app.dispatch.StringFormatter;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.MivoViaUseCountCallback;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaimusic.entities.MusicScheduleResult;
import com.belmevel.libaimusic.ui.fragment.MusicProgressListener;

import app.dallavo.AppUtils;
import app.lorrotor.HomeTab;
import app.http.HttpRequest;

import app.core.AppContext;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.json.JsonConverter;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.AbstractDao;

public final class MusicProgressManage {
    /**
     * Receives schedule updates from queryTaskProgress: false after a failed task, true after a
     * completed one. It is cast to MusicProgressListener before each call, so whatever is assigned
     * here must be of that type; null turns notifications off.
     */
    public static MusicProgressManage.ScheduleListener progressListener;
    // Runs the delayed progress queries posted by scheduleQuery
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // 9051609 is only a message code and must match the one set in scheduleQuery; the task
            // id travels in obj and is read back with toString.
            if (message.what == 9051609) {
                MusicProgressManage.queryTaskProgress(message.obj.toString());
            }
        }
    };

    /**
     * Posts a query for taskId after delay milliseconds on the main-thread handler. Because
     * queryTaskProgress begins by removing every message on this handler, a query scheduled for
     * one task id is dropped whenever any query runs before it.
     */
    public static void scheduleQuery(long delay, String taskId) {
        if (handler != null) {
            Message message = new Message();
            message.what = 9051609;
            message.obj = taskId;
            handler.sendMessageDelayed(message, delay);
        }

    }

    /**
     * Copies server values onto entity, or onto a new row when entity is null, and returns it
     * without saving. On a reused entity, fields outside the parameter list, such as taskId or
     * localAudioUrl, keep their previous values. Both load flags are reset to false, so a row
     * built here has neither audio nor cover marked as downloaded.
     */
    public static BeltaRaListEntity fillMusicEntity(BeltaRaListEntity entity, int musicId, int status, String audioUrl, String coverUrl, String musicName, String musicDesc, int musicLikeState, int songWordsLikeState, int musicSecDuration, String musicSelectSex, String musicSelectTypeName, String musicSelectEmotionName, String musicInspiration, String musicSelectInstrumentsName, String musicSelectRhythmName, int musicType) {
        BeltaRaListEntity musicEntity;
        if (entity == null) {
            musicEntity = new BeltaRaListEntity();
        } else {
            musicEntity = entity;
        }

        musicEntity.music_id = musicId;
        musicEntity.musicType = musicType;
        musicEntity.status = status;
        musicEntity.audioUrl = audioUrl;
        musicEntity.coverUrl = coverUrl;
        musicEntity.musicName = musicName;
        musicEntity.musicDesc = musicDesc;
        musicEntity.musicInspiration = musicInspiration;
        musicEntity.audioIsLoad = false;
        musicEntity.coverIsLoad = false;
        musicEntity.musicLikeState = musicLikeState;
        musicEntity.songWordsLikeState = songWordsLikeState;
        musicEntity.musicSecDuration = musicSecDuration;
        musicEntity.musicSelectSex = musicSelectSex;
        musicEntity.musicSelectTypeName = musicSelectTypeName;
        musicEntity.musicSelectEmotionName = musicSelectEmotionName;
        musicEntity.musicSelectInstrumentsName = musicSelectInstrumentsName;
        musicEntity.musicSelectRhythmName = musicSelectRhythmName;
        return musicEntity;
    }

    /**
     * Opens the session if needed, loads every stored row, and returns the first whose music_id
     * matches, or null when none does. Each call scans the whole table, and queryTaskProgress
     * calls it at least once per returned task.
     */
    public static BeltaRaListEntity findMusicById(int musicId) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }

        for (BeltaRaListEntity entity : GreenDaoMigrator.daoSession.beltaRaListEntityDao.loadAll()) {
            if (entity.music_id == musicId) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the text after the last dot, for example "a/b.mp3" gives "mp3". With no dot after
     * the last slash it is empty. A query string stays attached: "x.mp3?t=1" gives "mp3?t=1".
     */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf(".");
        return dot > path.lastIndexOf("/") ? path.substring(dot + 1) : "";
    }

    /**
     * Builds the audio file name. Every character other than CJK ideographs in U+4E00 to U+9FA5,
     * ASCII digits and ASCII letters is removed, so "My Song! (v2)" becomes "MySongv2". A null or
     * empty name, or one with nothing left after stripping, falls back to the fixed default name.
     * A negative musicId returns the name alone; otherwise the id is combined with it through
     * ListUtils.concat.
     */
    public static String buildFileName(int musicId, String musicName) {
        String fileName = "未命名歌曲";
        if (!TextUtils.isEmpty(musicName)) {
            fileName = musicName.replaceAll("[^\\u4E00-\\u9FA50-9A-Za-z]", "");
        }

        if (!TextUtils.isEmpty(fileName)) {
            fileName = fileName;
        } else {
            fileName = "未命名歌曲";
        }

        if (musicId < 0) {
            return fileName;
        } else {
            return ListUtils.concat(fileName, musicId);
        }
    }

    /**
     * Inserts entity, then reloads it by music_id so the downloads act on the row as read from the
     * table. When download is true, the audio download receives callback and the cover download
     * receives none.
     */
    public static void saveMusicEntity(BeltaRaListEntity entity, boolean download, ProgressCallback callback) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }

        // If two rows share a music_id, the reload that follows returns whichever one loadAll
        // lists first.
        GreenDaoMigrator.daoSession.beltaRaListEntityDao.insert(entity);
        entity = findMusicById(entity.music_id);
        if (download) {
            downloadAudio(entity, callback);
            downloadCover(entity);
        }
    }

    /**
     * Fetches the schedule for taskId and reconciles it with the local rows. Network failures, and
     * replies whose code is not 1, retry after 3 s. Otherwise each task is inserted if missing,
     * then updated and announced according to its taskStatus. Polling continues while any task
     * reports 0 or 50. Once none does, the saved making_music_taskId is cleared, and usage is
     * reported if no task failed and no row sat at status 1.
     */
    public static void queryTaskProgress(String taskId) {
        UserManage.markBackTime();
        if (handler != null) {
            // Dropping all queued messages here keeps a direct call and an already scheduled query
            // from both running a poll.
            handler.removeCallbacksAndMessages((Object)null);
        }

        DataService.getEnqueue(StringFormatter.concat("https://app.service.example/papp/ai_audio/query_schedule",
                StringFormatter.concat("?taskId=", taskId)), new okhttp3.Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // A transport failure retries the same task id after 3 s.
                scheduleQuery(3000L, taskId);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JsonObjectWrapper json = JsonParser.parseObject(response.body().string());
                // Only code 1 counts as success; any other code skips all processing and retries
                // after 3 s.
                if (json.getIntValue("code") == 1) {
                    String result = json.getJsonObject("result").getString("taskList");
                    Type listType = new TypeToken<List<MusicScheduleResult>>() {
                    }.getType();
                    List<MusicScheduleResult> scheduleList = (List) new JsonConverter().fromJson(result, listType);
                    // allCompleted starts true and is cleared by a pending task, a failed task
                    // (taskStatus over 100), or a row whose stored status is 1. hasPending is set
                    // only by taskStatus 0 or 50.
                    boolean allCompleted = true;
                    boolean hasPending = false;

                    // Starts as the current time but ends as the addTime of the last task in the
                    // list; it is read only when a task is pending, to pick the next delay.
                    String addTime = NetworkUtils.getCurrentTime();

                    // Process each task in the schedule list
                    for (MusicScheduleResult sched : scheduleList) {
                        addTime = sched.addTime;

                        // Find existing music entity
                        BeltaRaListEntity musicEntity = MusicProgressManage.findMusicById(sched.id);
                        // A task seen for the first time is inserted via fillMusicEntity, which
                        // receives sched.taskStatus as the row status. The row is then reloaded so
                        // later updates go to the stored row.
                        if (musicEntity == null) {
                            // Create new entity if not found
                            BeltaRaListEntity newEntity = MusicProgressManage.fillMusicEntity(null, sched.id,
                                    sched.taskStatus, sched.audioUrl, sched.coverUrl, sched.title, sched.tags,
                                    sched.audioLikeOrDislike, sched.promptLikeOrDislike, sched.duration,
                                    sched.timbre, sched.musicGenre, sched.musicEmotions, sched.inspiration,
                                    sched.instrument, sched.rhythm, sched.absoluteMusic);

                            if (GreenDaoMigrator.daoSession == null) {
                                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                            }
                            GreenDaoMigrator.daoSession.beltaRaListEntityDao.insert(newEntity);

                            // Retrieve the saved entity
                            musicEntity = MusicProgressManage.findMusicById(sched.id);
                        }

                        // Only entities whose status is neither 1 nor 2 are updated
                        if (musicEntity.status != 1 && musicEntity.status != 2) {
                            // Rows already at status 1 or 2 are not touched. Otherwise 0 and 50
                            // count as pending, values over 100 as failed, and exactly 100 as
                            // done. Any other value, such as 60, leaves the row and both flags
                            // unchanged.
                            int taskStatus = sched.taskStatus;

                            // Task is still in progress
                            if (taskStatus == 0 || taskStatus == 50) {
                                hasPending = true;
                                allCompleted = false;
                                continue;
                            }

                            // Process based on task status
                            if (taskStatus > 100) {
                                // Failed task
                                if (GreenDaoMigrator.daoSession == null) {
                                    GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                                }

                                AbstractDao dao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
                                // A failed task stores the server's status, failReason, canRetry
                                // and URLs, notifies the listener with false, and blocks the usage
                                // report.
                                musicEntity.status = sched.status;
                                musicEntity.taskStatus = sched.taskStatus;
                                musicEntity.failReason = sched.failReason;
                                musicEntity.canRetry = sched.canRetry;
                                musicEntity.audioUrl = sched.audioUrl;
                                musicEntity.coverUrl = sched.coverUrl;
                                dao.update(musicEntity);

                                // Notify listener
                                if (MusicProgressManage.progressListener != null) {
                                    ((MusicProgressListener) MusicProgressManage.progressListener).updateSchedule(sched, false);
                                }
                                allCompleted = false;

                            } else if (taskStatus == 100) {
                                // Completed task
                                if (GreenDaoMigrator.daoSession == null) {
                                    GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                                }

                                AbstractDao dao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
                                // Besides the status fields, completion also refreshes duration,
                                // title and tags. The downloads that follow run only for parts not
                                // yet flagged as loaded. fillMusicEntity leaves both flags false
                                // on new rows, so a task first seen as finished downloads both.
                                String oldAudioUrl = sched.audioUrl;

                                // Update music entity fields
                                musicEntity.status = sched.status;
                                musicEntity.taskStatus = sched.taskStatus;
                                musicEntity.failReason = sched.failReason;
                                musicEntity.canRetry = sched.canRetry;
                                musicEntity.audioUrl = oldAudioUrl;
                                musicEntity.coverUrl = sched.coverUrl;
                                musicEntity.musicSecDuration = sched.duration;
                                musicEntity.musicName = sched.title;
                                musicEntity.musicDesc = sched.tags;

                                dao.update(musicEntity);

                                // Download audio if not already loaded
                                if (!musicEntity.audioIsLoad) {
                                    MusicProgressManage.downloadAudio(musicEntity, null);
                                }

                                // Download cover if not already loaded
                                if (!musicEntity.coverIsLoad) {
                                    MusicProgressManage.downloadCover(musicEntity);
                                }

                                // Check if user should see success popup
                                UserBean userBean = UserManage.getUserBean();
                                // The key has the form taskId_id: task "t9" with id 42 gives
                                // "t9_42". This is the same text MakeFinishRunnable appends to
                                // showSuccessPopMusicIds, so the popup is posted only while that
                                // list lacks the key.
                                String popupKey = sched.taskId + "_" + sched.id;

                                if (TextUtils.isEmpty(userBean.showSuccessPopMusicIds) ||
                                        !userBean.showSuccessPopMusicIds.contains(popupKey)) {
                                    // Show success popup
                                    AppContext.getCurrentActivity().runOnUiThread(new MakeFinishRunnable(sched, userBean));
                                }

                                // Notify listener about completion
                                Objects.toString(MusicProgressManage.progressListener);
                                MusicProgressListener listener = (MusicProgressListener) MusicProgressManage.progressListener;
                                if (listener != null) {
                                    listener.updateSchedule(sched, true);
                                }

                                continue;
                            }
                            continue;
                        }

                        // Entity already has status 1 or 2
                        if (musicEntity.status == 1) {
                            // A row already at status 1 still blocks the usage report; status 2
                            // changes neither flag.
                            allCompleted = false;
                        }
                    }

                    if (hasPending) {
                        long delay;

                        // Seconds since the last task was added
                        long elapsedSeconds = (System.currentTimeMillis() - NetworkUtils.parseTime(addTime, "yyyy-MM-dd HH:mm:ss")) / 1000L;

                        if (elapsedSeconds >= 0L && elapsedSeconds < 120L) {
                            // Within the first 2 minutes - poll every 10 seconds
                            delay = 10000L;
                        } else {
                            // Otherwise - poll every 3 seconds
                            delay = 3000L;
                        }

                        // Returning here keeps making_music_taskId and skips the usage report
                        // until a poll finds nothing pending.
                        MusicProgressManage.scheduleQuery(delay, taskId);
                        return;
                    }

                    // No task pending - clear making music task ID
                    UserBean userBean = UserManage.getUserBean();
                    // Reached only when no task reported 0 or 50, including when the task list is
                    // empty.
                    userBean.making_music_taskId = "";
                    UserManage.saveUserBean();

                    // Stop polling
                    if (MusicProgressManage.handler != null) {
                        MusicProgressManage.handler.removeCallbacksAndMessages((Object)null);
                    }

                    // Report AI music feature usage
                    if (allCompleted) {
                        // allCompleted survives only if no task was pending or failed and no row
                        // had status 1; an empty list qualifies too. The use is then recorded
                        // locally and the funnel reporter is told. Finally, a usage count with
                        // reportType set to the tab id is posted.
                        HomeTab homeTab = HomeTab.AI_MUSIC;
                        String name = homeTab.name;
                        FunnelEventReporter reporter = FunnelEventReporter.getInstance();
                        UserManage.recordFuncUse(homeTab.id);
                        UserManage.saveUserBean();
                        reporter.reportAiFeatureUsage(homeTab.id);
                        HttpRequest.post("https://app.service.example/papp/reportaiboxusecount",
                                android.support.v4.media.AppHelper.builderOf("appCode=quatetor&param=",
                                        AttributionHelper.getAcsParam(AppContext.context), "&reportType=")
                                        .append(homeTab.id).toString(),
                                new MivoViaUseCountCallback());
                    }

                } else {
                    // Request not successful - retry after delay
                    MusicProgressManage.scheduleQuery(3000L, taskId);
                }
            }
        });
    }

    /**
     * Writes the cover into the musicBg directory as photo_<id>_<millis>.<ext>, using the row key
     * id rather than music_id. For example, id 7 and a .jpg URL give photo_7_<millis>.jpg, so each
     * download gets a distinct name. CoverDownloadCallback then marks the row's cover as loaded.
     */
    public static void downloadCover(final BeltaRaListEntity entity) {
        String coverFileDir = FileUtils.getQuatetorDir(AppContext.context, "musicBg");

        String coverUrl = entity.coverUrl;
        String coverFileName = "photo_" + entity.id + "_" + System.currentTimeMillis();
        String coverExtension = getFileExtension(entity.coverUrl);
        String coverOutPath = coverFileDir + "/" + coverFileName + "." + coverExtension;
        FileDownParam param = new FileDownParam();
        param.setOutPath(coverOutPath);
        param.setUrl(coverUrl);
        param.setOnFileWriteCallback(new CoverDownloadCallback(entity));
        FileUtils.downloadFileParam(param);
    }

    /**
     * Writes the audio into the music directory under buildFileName plus the URL's extension, so
     * the same music_id and name always map to the same path. callback hears success only after
     * the file is large enough and its row is updated.
     */
    public static void downloadAudio(final BeltaRaListEntity entity, final ProgressCallback callback) {
        String audioFileDir = FileUtils.getQuatetorDir(AppContext.context, "music");

        String audioUrl = entity.audioUrl;
        String audioFileName = MusicProgressManage.buildFileName(entity.music_id, entity.musicName);
        String musicExtension = MusicProgressManage.getFileExtension(entity.audioUrl);
        String audioOutPath = audioFileDir + "/" + audioFileName + "." + musicExtension;
        FileDownParam param = new FileDownParam();
        param.setOutPath(audioOutPath);
        param.setUrl(audioUrl);
        param.setOnFileWriteCallback(new FileUtils.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String localAudioUrl) {
                // Compare the downloaded size with the expected size
                File localFile = new File(localAudioUrl);
                // Sizes are compared in MiB. A 3,145,728-byte file is 3.0 and an audioSize of
                // 4194304 gives 4.0, so that download is repeated. When the expected size is 0 or
                // less, the check is skipped.
                float localSizeMB = (float)localFile.length() / 1024.0F / 1024.0F;
                float expectedSizeMB = NetworkUtils.parseNumber(entity.audioSize) / 1024.0F / 1024.0F;

                // Redownload if the file is smaller than expected
                if (expectedSizeMB > 0.0F && localSizeMB < expectedSizeMB) {
                    // The repeat reuses callback, so it is told only once, by the pass that
                    // finally succeeds or errors.
                    MusicProgressManage.downloadAudio(entity, callback);
                    return;
                }

                // Save local audio URL to database
                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }

                AbstractDao dao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
                // The row is re-read by music_id, and only audioIsLoad and localAudioUrl are set
                // before the update. If no row matches, nothing is saved and callback gets
                // onFailure.
                BeltaRaListEntity musicEntity = MusicProgressManage.findMusicById(entity.music_id);
                if (musicEntity != null) {
                    musicEntity.audioIsLoad = true;
                    musicEntity.localAudioUrl = localAudioUrl;
                    dao.update(musicEntity);

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onDownloadError(String message, FileDownParam downParam) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
        FileUtils.downloadFileParam(param);
    }

    /**
     * queryTaskProgress notifies this listener; isFinished is false for failed tasks and true for
     * completed ones.
     */
    public static interface ScheduleListener {
        void updateSchedule(com.belmevel.libaimusic.entities.MusicScheduleResult schedule, boolean isFinished);
    }

    /**
     * Reports the result of downloadAudio: success after the row is updated, failure on a download
     * error or a missing row.
     */
    public interface ProgressCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Stores the first two tasks of a script report as new rows with status 0, both sharing the
     * given lyrics and selections. The report must hold at least two tasks, and musicWords must
     * not be null. Nothing is downloaded here.
     */
    public static void saveScriptTasks(BeltaRaScriptReportEntity reportEntity, String musicWords, String musicSelectSex, String musicSelectTypeName, String musicSelectEmotionName, String musicSelectInstrumentsName, String musicSelectRhythmName, int songWordsLikeState, String musicInspiration) {

        // A leading title in 《》 that starts within the first 11 characters is cut, together with
        // the one character after 》: "《Rain》\nla la" keeps "la la".
        if (musicWords.contains("《") && musicWords.contains("》") && musicWords.indexOf("《") <= 10) {
            int key = musicWords.indexOf("》");
            musicWords = musicWords.substring(key + 2);
        }

        BeltaRaListEntity entity1 = new BeltaRaListEntity();
        BeltaRaScriptReportEntity.TaskListBean item1 = reportEntity.getTaskList().get(0);
        entity1.music_id = item1.getId();
        entity1.taskId = item1.getTaskId();
        entity1.musicType = item1.getAbsoluteMusic();
        entity1.status = 0;
        entity1.audioUrl = item1.getAudioUrl();
        entity1.coverUrl = item1.getCoverUrl();
        entity1.musicName = item1.getTitle();
        entity1.musicDesc = item1.getTags();
        entity1.musicWords = musicWords;
        entity1.musicSecDuration = item1.getDuration();
        // A missing like state from the server becomes 0.
        entity1.musicLikeState = item1.getAudioLikeOrDislike() == null ? 0 : item1.getAudioLikeOrDislike();
        entity1.songWordsLikeState = songWordsLikeState;
        entity1.musicSelectSex = musicSelectSex;
        entity1.musicSelectTypeName = musicSelectTypeName;
        entity1.musicSelectEmotionName = musicSelectEmotionName;
        entity1.musicSelectInstrumentsName = musicSelectInstrumentsName;
        entity1.musicSelectRhythmName = musicSelectRhythmName;
        entity1.musicInspiration = musicInspiration;
        BeltaRaListEntity entity2 = new BeltaRaListEntity();
        BeltaRaScriptReportEntity.TaskListBean item2 = reportEntity.getTaskList().get(1);
        entity2.music_id = item2.getId();
        entity2.taskId = item2.getTaskId();
        entity2.musicType = item1.getAbsoluteMusic();
        entity2.status = 0;
        entity2.audioUrl = item2.getAudioUrl();
        entity2.coverUrl = item2.getCoverUrl();
        entity2.musicName = item2.getTitle();
        entity2.musicDesc = item2.getTags();
        entity2.musicWords = musicWords;
        entity2.musicSecDuration = item2.getDuration();
        entity2.musicLikeState = item2.getAudioLikeOrDislike() == null ? 0 : item2.getAudioLikeOrDislike();
        entity2.songWordsLikeState = songWordsLikeState;
        entity2.musicSelectSex = musicSelectSex;
        entity2.musicSelectTypeName = musicSelectTypeName;
        entity2.musicSelectEmotionName = musicSelectEmotionName;
        entity2.musicSelectInstrumentsName = musicSelectInstrumentsName;
        entity2.musicSelectRhythmName = musicSelectRhythmName;
        entity2.musicInspiration = musicInspiration;
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }

        AbstractDao beltaRaListEntityDao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
        beltaRaListEntityDao.insert(entity1);
        beltaRaListEntityDao.insert(entity2);
    }

}
