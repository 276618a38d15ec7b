/*
 * Turns each mix-video schedule update into a new task detail on the script answer screen. That
 * detail is then bound to the views on the UI thread. Reset notifications are ignored.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;

/**
 * 用混剪任务的数据填充页面的任务详情
 */
public final class ScheduleTaskDetailListener implements MixVideoTaskManager.MixScheduleListener {
    public final AiScriptAnswerActivity activity;

    public ScheduleTaskDetailListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScheduleUpdate(MixVideoScheduleEntity entity) {
        // Every update replaces the previous object, so any field not set here takes its default
        // instead of carrying over.
        activity.taskDetail = new MivoViaTaskDetailEntity();
        activity.taskDetail.script = entity.text;
        activity.taskDetail.taskId = entity.taskId;
        activity.taskDetail.ownScript = entity.getDetailOwnScript();
        // The detail stores these settings as strings, so each schedule value is converted with
        // String.valueOf.
        activity.taskDetail.speechEmotion = String.valueOf(entity.speechEmotion);
        activity.taskDetail.speechPitch = String.valueOf(entity.speechPitch);
        activity.taskDetail.speechSpeed = String.valueOf(entity.speechSpeed);
        activity.taskDetail.subtitlePosition = entity.subtitlePosition;
        activity.taskDetail.subtitleSize = entity.subtitleSize;
        activity.taskDetail.timbreId = String.valueOf(entity.voice_Style);
        // Mix-video details are always flagged as mix style with adjustment off. The abbreviation
        // flag is read from the activity at the moment of the update.
        activity.taskDetail.isMixVideoStyle = true;
        activity.taskDetail.isOpenAdjust = 0;
        activity.taskDetail.videoSize = entity.videoSizeId;
        activity.taskDetail.isAbbreviated = activity.abbreviated ? 1 : 0;
        activity.taskDetail.backgroundSoundId = String.valueOf(entity.backgroundSoundId);
        activity.taskDetail.timbreName = String.valueOf(entity.voiceStyleName);
        activity.taskDetail.tag1 = entity.tag1;
        activity.taskDetail.tag2 = entity.tag2;
        activity.taskDetail.backgroundSoundName = String.valueOf(entity.backgroundSoundName);
        // runOnUiThread binds at once when already on the UI thread and posts otherwise. The
        // lambda reads taskDetail only when it runs, so a newer update by then is the one that
        // gets bound.
        activity.runOnUiThread(() -> activity.bindTaskDetail(activity.taskDetail));
    }

    @Override
    public void onScheduleReset() {
    }
}
