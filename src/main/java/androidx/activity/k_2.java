package androidx.activity;

import android.view.View;
import android.widget.Toast;


import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.baselib.entities.TaskEntity;

/**
 * Runs one of several deferred actions, selected by {@link #a}, on the object held in {@link #b}.
 */
public final class k_2 implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    /** The object the selected action works on. */
    public final Object b;

    /**
     * Stores the selector and its target. run() casts b to the type the selected action expects,
     * so a mismatched pair fails with a ClassCastException only when the action runs.
     */
    public k_2(int id, Object target) {
        a = id;
        b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.a;
        // Any id without its own case reaches the default branch, which casts b to
        // AiScriptAnswerActivity, including anything above 28.
        switch (id) {
            case 24:
                View progressLayout = ((DallaVoPlayActivity) this.b).fastProgressLayout;
                if (progressLayout != null) {
                    // 8 is View.GONE. A null layout is left alone.
                    progressLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            case 25:
                ((CalnoVikPlayActivity) this.b).downloadFailedView.setVisibility(View.GONE);
                return;
            case 26:
                MixVideoTaskManager.pollSchedule((TaskEntity) this.b);
                return;
            case 27:
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) this.b;
                // The message depends on single-picture mode. Duration 0 is a short toast.
                Toast.makeText(aiInspirationBannerVideoV2Activity, aiInspirationBannerVideoV2Activity.isSinglePicMode() ? "当前图拼尺寸不正确，请更换图片后再次生成" : "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片", Toast.LENGTH_SHORT).show();
                return;
            case 20:
                // DoubaoChatStreamCallback got an error line instead of a stream chunk.
                Toast.makeText(((com.privatro.libaiperson.manager.DoubaoChatStreamCallback) this.b).presenter.answerView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 28:
                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) this.b;
                aiPicExampleDetailActivity.getClass();
                Toast.makeText(aiPicExampleDetailActivity, "图片内容违规，不进行展示", Toast.LENGTH_SHORT).show();
                return;
            default:
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.b;
                // Scrolling is deferred by 300 ms, posted on the scroll view.
                aiScriptAnswerActivity.binding.contentScroll.postDelayed(() -> aiScriptAnswerActivity.binding.contentScroll.fullScroll(android.view.View.FOCUS_DOWN), 300L);
                return;
        }
    }
}
