/*
 * Applies a finished script report to BeltaRaScriptAnswerActivity and, when asked, starts music
 * generation from it. Only step 1 does anything: it shows the result area, refreshes the like
 * buttons and stores the first task's task id and record id on the activity. If autoStart is set
 * and position is 1, it starts a music task through the presenter; otherwise it only hides the
 * loading view. Any exception, such as one from an empty task list, resets the stored ids and
 * hides loading.
 */
package com.belmevel.libaimusic;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;

import app.lorrotor.ScriptSource;

public final class ReportTaskRunnable implements Runnable {
    public final BeltaRaScriptAnswerActivity activity;
    public final boolean autoStart;
    public final int position;
    public final BeltaRaScriptReportEntity report;
    public final int step;

    public ReportTaskRunnable(BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity, int step, BeltaRaScriptReportEntity beltaRaScriptReportEntity, boolean autoStart, int position) {
        this.activity = beltaRaScriptAnswerActivity;
        this.step = step;
        this.report = beltaRaScriptReportEntity;
        this.autoStart = autoStart;
        this.position = position;
    }

    @Override
    public final void run() {
        BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity = this.activity;
        int step = this.step;
        BeltaRaScriptReportEntity beltaRaScriptReportEntity = this.report;
        boolean autoStart = this.autoStart;
        int position = this.position;
        if (step == 1) {
            try {
                beltaRaScriptAnswerActivity.binding.linearLayoutCompat.setVisibility(View.VISIBLE);
                beltaRaScriptAnswerActivity.refreshLikeButtons();
                // Both ids come from entry 0, so an empty task list throws here and control jumps
                // to the catch below.
                beltaRaScriptAnswerActivity.extraParam = beltaRaScriptReportEntity.getTaskList().get(0).getTaskId();
                beltaRaScriptAnswerActivity.reportId = beltaRaScriptReportEntity.getTaskList().get(0).getId();
                if (autoStart && position == 1) {
                    // Only an inspiration-sourced page can reuse the inspiration's same-id; any
                    // other source goes straight to the generic start below.
                    if (beltaRaScriptAnswerActivity.sourceType == ScriptSource.INSPIRATION.id) {
                        AiInspirationDetailEntity.ResultBean resultBean = beltaRaScriptAnswerActivity.inspirationBean;
                        // Reuse the inspiration's same-id only when nothing was changed from it.
                        if (resultBean != null && resultBean.getMusicTag().contains(beltaRaScriptAnswerActivity.genderName) && resultBean.getMusicTag().contains(beltaRaScriptAnswerActivity.typeName) && resultBean.getMusicTag().contains(beltaRaScriptAnswerActivity.emotionName) && resultBean.getMusicTag().contains(beltaRaScriptAnswerActivity.instrumentName) && resultBean.getMusicTag().contains(beltaRaScriptAnswerActivity.rhythmName) && beltaRaScriptAnswerActivity.binding.printerEditText.getText().toString().equals(resultBean.getPrompts()) && ((EditText) beltaRaScriptAnswerActivity.binding.view2).getText().toString().equals(resultBean.getTitle())) {
                            // The fourth argument is "1" when getIdeaContent is empty and "0"
                            // otherwise. This call passes the inspiration's same-id as text; in
                            // every other respect it matches the call below.
                            beltaRaScriptAnswerActivity.musicPresenter.startMusicTask2(beltaRaScriptAnswerActivity, beltaRaScriptAnswerActivity.getGenerateMode() + "", beltaRaScriptAnswerActivity.instrumentName, TextUtils.isEmpty(beltaRaScriptAnswerActivity.getIdeaContent()) ? "1" : "0", beltaRaScriptAnswerActivity.emotionName, beltaRaScriptAnswerActivity.typeName, beltaRaScriptAnswerActivity.rhythmName, beltaRaScriptAnswerActivity.extraParam, beltaRaScriptAnswerActivity.genderName, resultBean.getSameId() + "", ((EditText) beltaRaScriptAnswerActivity.binding.view2).getText().toString());
                            return;
                        }
                    }
                    // Reached when the source is not inspiration or the inspiration check fails,
                    // and an empty same-id is sent. Both start paths return before hideLoading, so
                    // neither of them hides loading here.
                    beltaRaScriptAnswerActivity.musicPresenter.startMusicTask2(beltaRaScriptAnswerActivity, beltaRaScriptAnswerActivity.getGenerateMode() + "", beltaRaScriptAnswerActivity.instrumentName, TextUtils.isEmpty(beltaRaScriptAnswerActivity.getIdeaContent()) ? "1" : "0", beltaRaScriptAnswerActivity.emotionName, beltaRaScriptAnswerActivity.typeName, beltaRaScriptAnswerActivity.rhythmName, beltaRaScriptAnswerActivity.extraParam, beltaRaScriptAnswerActivity.genderName, "", ((EditText) beltaRaScriptAnswerActivity.binding.view2).getText().toString());
                    return;
                }
                beltaRaScriptAnswerActivity.hideLoading();
            } catch (Exception e) {
                // extraParam may already be set when reportId throws, so both are reset to an
                // empty id and -1. This way the activity never holds ids from a partly applied
                // report.
                beltaRaScriptAnswerActivity.extraParam = "";
                beltaRaScriptAnswerActivity.reportId = -1;
                beltaRaScriptAnswerActivity.hideLoading();
                e.printStackTrace();
            }
        }
    }
}
