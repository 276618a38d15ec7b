/*
 * Drives the six percentage lines of GuideSoulLoadEngineActivity. Each run advances a tick count
 * kept in this instance. It passes that count, a different integer and one planet image per line
 * to the activity's computeProgress, and writes each result into a formatted text. It reposts
 * itself every 8 ms on the activity's handler until the sixth value reaches 100. It then opens
 * MainActivity unless the main page has already started, and finishes the activity.
 */
package app.guide;

import android.content.Intent;

import app.dispatch.StringFormatter;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.guide.GuideSoulLoadEngineActivity;
import com.belmevel.baselib.manager.UserManage;

public final class SoulLoadProgressTicker implements Runnable {
    public final GuideSoulLoadEngineActivity activity;
    /**
     * Survives between runs because the same instance is reposted; starts at 0, so the first run
     * uses step 1.
     */
    public int ticks;

    public SoulLoadProgressTicker(GuideSoulLoadEngineActivity activity) {
        this.activity = activity;
        ticks = 0;
    }

    @Override
    public final void run() {
        // Incremented once per run; the other five calls read ticks afterwards, so all six lines
        // use the same step value.
        int step = ++ticks;

        int p1 = GuideSoulLoadEngineActivity.computeProgress(activity, step, 10, activity.planetImage1);
        int p2 = GuideSoulLoadEngineActivity.computeProgress(activity, ticks, 8, activity.planetImage2);
        int p3 = GuideSoulLoadEngineActivity.computeProgress(activity, ticks, 9, activity.planetImage3);
        int p4 = GuideSoulLoadEngineActivity.computeProgress(activity, ticks, 12, activity.planetImage4);
        int p5 = GuideSoulLoadEngineActivity.computeProgress(activity, ticks, 15, activity.planetImage5);
        int p6 = GuideSoulLoadEngineActivity.computeProgress(activity, ticks, 17, activity.planetImage6);

        // The resource string is filled with the line's label and the text built from the value
        // and "%".
        activity.binding.loadText1.setText(
                activity.getString(2131951797, "千亿参数神经网络语言模型", StringFormatter.concat(p1, "%"))
        );
        activity.binding.loadText2.setText(
                activity.getString(2131951797, "ControlNet精细化控制", StringFormatter.concat(p2, "%"))
        );
        activity.binding.loadText3.setText(
                activity.getString(2131951797, "VideoDiff动图视频扩散算法", StringFormatter.concat(p3, "%"))
        );
        activity.binding.loadText4.setText(
                activity.getString(2131951797, "Lora低秩自适应模型", StringFormatter.concat(p4, "%"))
        );
        activity.binding.loadText5.setText(
                activity.getString(2131951797, "RNN循环神经网络", StringFormatter.concat(p5, "%"))
        );
        activity.binding.loadText6.setText(
                activity.getString(2131951797, "思维链Adapter多模态", StringFormatter.concat(p6, "%"))
        );

        // Only the sixth value decides completion; the other five are not checked here.
        if (p6 >= 100) {
            final GuideSoulLoadEngineActivity self = activity;
            if (!UserManage.isMainPageStarted()) {
                // The flag is set before startActivity so MainActivity can see it is being entered
                // from the guide.
                MainActivity.isGuideFlow = true;
                Intent intent = new Intent(self, MainActivity.class);
                self.startActivity(intent);
            }
            // finish runs in both cases, so the activity closes even when no new MainActivity is
            // started.
            self.finish();
        } else {
            final GuideSoulLoadEngineActivity self = activity;
            // Reposting this same object keeps ticks, so each run continues from the previous
            // step.
            self.handler.postDelayed(this, 8);
        }
    }
}
