/*
 * Advances one loading row by one percent per run, reposting itself on the activity's handler
 * every intervalMs until it reaches 100. At 100 it marks the row done, then compares its icon with
 * the activity's three icon fields. That comparison either starts the next row or, after the
 * third, opens a success screen chosen by choseType and finishes the activity. animateProgress
 * creates one instance per row.
 */
package com.belmevel.quatetor.ui.guideabtest;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import guideui.IconTextRunnable;

public final class ProgressTicker implements Runnable {
    public final GuideLoadingActivity activity;
    public final TextView textView;
    public final String label;
    public final ImageView iconView;
    public final int intervalMs;
    /**
     * Counts from 0, and the first run shows 1% because it increments before displaying.
     */
    public int progress;

    public ProgressTicker(int interval, ImageView icon, TextView view, GuideLoadingActivity guideLoadingActivity, String progressResource) {
        activity = guideLoadingActivity;
        textView = view;
        label = progressResource;
        iconView = icon;
        intervalMs = interval;
        progress = 0;
    }

    @Override
    public final void run() {
        progress++;
        // e.g. progress 37 sets the row's label followed by 37%.
        textView.setText(activity.getString(R.string.guide_first_loading_progress, label, progress + "%"));
        if (progress == 100) {
            iconView.clearAnimation();
            iconView.setImageResource(R.drawable.guide_loading_success_icon);
            textView.setTextColor(activity.getColor(R.color.guide_loading_success_label));
            // Rows are told apart by reference: the third icon ends the flow, the first starts the
            // second row, and any other icon (the second) starts the third.
            if (iconView == activity.iconThird) {
                int type = activity.choseType;
                // -1 leads to GuideVideoLoadSuccessActivity, other values to
                // GuideQuestionLoadSuccessActivity; choseType is forwarded unchanged.
                if (type == -1) {
                    Intent videoSuccess = new Intent(
                            activity,
                            GuideVideoLoadSuccessActivity.class
                    );
                    videoSuccess.putExtra(
                            "choseType",
                            type
                    );
                    activity.startActivity(
                            videoSuccess
                    );
                } else {
                    Intent levelSuccess =
                            new Intent(
                                    activity,
                                    GuideQuestionLoadSuccessActivity.class
                            );
                    levelSuccess.putExtra(
                            "choseType",
                            type
                    );
                    activity.startActivity(
                            levelSuccess
                    );
                }
                activity.finish();
            } else if (iconView == activity.iconFirst) {
                activity.animateProgress(
                        activity.iconSecond,
                        activity.binding.tvSecond,
                        activity.choseType == -1 ? "ControlNet精细化控制" : "智能大语言模型加载",
                        1300
                );
                // The ticker already runs on the main looper, so runOnUiThread executes
                // IconTextRunnable immediately for the second row's icon and text.
                activity.runOnUiThread(
                        new IconTextRunnable(
                                activity.iconSecond,
                                activity.binding.tvSecond
                        )
                );
            } else {
                activity.animateProgress(
                        activity.iconThird,
                        activity.binding.tvThird,
                        activity.choseType == -1 ? "VideoDiff动图视频扩散算法" : "多模态模型记载",
                        2000
                );
                activity.runOnUiThread(
                        new IconTextRunnable(
                                activity.iconThird,
                                activity.binding.tvThird
                        )
                );
            }
        } else {
            // Reposting the same instance keeps progress across ticks; releaseData's
            // removeCallbacksAndMessages ends the chain.
            activity.handler.postDelayed(this, intervalMs);
        }
    }
}
