/*
 * Animates six loading status lines by re-posting itself every 8 ms on the activity's handler,
 * raising a tick counter each run. Each line's percentage comes from
 * GuideLoadEngineActivity.calculateProgress, called with the counter, its own rate argument and
 * its spinner icon. Each percentage is shown through the layout_process string with a label. Once
 * the sixth value reaches 100, it opens GuideAiStartActivity, finishes the loading activity and
 * stops re-posting.
 */
package app.guide;

import android.content.Intent;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.guide.GuideAiStartActivity;
import com.belmevel.quatetor.ui.guide.GuideLoadEngineActivity;

import app.dispatch.StringFormatter;

public final class LoadProgressTicker implements Runnable {

    public final GuideLoadEngineActivity activity;
    /**
     * Tick count shared by all six lines; incremented before use, so the first run passes 1.
     */
    public int progress;


    public LoadProgressTicker(GuideLoadEngineActivity activity) {

        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void run() {
        progress++;
        int p1 = GuideLoadEngineActivity.calculateProgress(activity, progress, 21, activity.spinnerIcon1);
        int p2 = GuideLoadEngineActivity.calculateProgress(activity, progress, 8, activity.spinnerIcon2);
        int p3 = GuideLoadEngineActivity.calculateProgress(activity, progress, 15, activity.spinnerIcon3);
        int p4 = GuideLoadEngineActivity.calculateProgress(activity, progress, 30, activity.spinnerIcon4);
        int p5 = GuideLoadEngineActivity.calculateProgress(activity, progress, 35, activity.spinnerIcon5);
        int p6 = GuideLoadEngineActivity.calculateProgress(activity, progress, 44, activity.spinnerIcon6);

        activity.binding.statusText1.setText(activity.getString(R.string.layout_process, "千亿参数神经网络语言模型", StringFormatter.format(p1, "%")));
        activity.binding.statusText2.setText(activity.getString(R.string.layout_process, "ControlNet精细化控制", StringFormatter.format(p2, "%")));
        activity.binding.statusText3.setText(activity.getString(R.string.layout_process, "VideoDiff动图视频扩散算法", StringFormatter.format(p3, "%")));
        activity.binding.statusText4.setText(activity.getString(R.string.layout_process, "Lora低秩自适应模型", StringFormatter.format(p4, "%")));
        activity.binding.statusText5.setText(activity.getString(R.string.layout_process, "RNN循环神经网络", StringFormatter.format(p5, "%")));
        activity.binding.statusText6.setText(activity.getString(R.string.layout_process, "思维链Adapter多模态", StringFormatter.format(p6, "%")));

        // Completion depends only on the sixth value; the other five are not checked before
        // switching activities.
        if (p6 >= 100) {
            activity.startActivity(new Intent(activity, GuideAiStartActivity.class));
            activity.finish();
        } else {
            // Re-posting this same instance keeps the counter growing across runs.
            activity.handler.postDelayed(this, 8);
        }
    }
}
