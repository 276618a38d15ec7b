/*
 * Runs one of three UI steps on the target object, picked by a: case 18 reveals a finished script
 * answer, case 25 shrinks the pay screen's tip view toward the pay area, and any other value hides
 * a fragment's connecting views. The target is cast to a different type in each branch, so whoever
 * posts a value of a must pair it with the matching object, or the cast throws ClassCastException.
 */
package androidx.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.hardware.Camera;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.LinearLayoutCompat;
import app.lorrotor.AiTaskType;
import app.dispatch.ViewActionRunnable;
import app.ui.adapter.AiExploreAdapter;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaipicsing.pop.PopVideoTooLong;
import com.privatro.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.belmevel.quatetor.pop.PopVoiceConfigure;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.AmendFramesActivity;
import com.belmevel.quatetor.ui.ChatActivity;
import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.VipPayScaleAnimListener;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardHistoryActivity;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.fragments.RiskCheckCallback;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedItemView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import java.util.ArrayList;

/**
 * Cases of m_2 that name members of another version: 18 (AiScriptAnswerActivity answer layout),
 * 25 (VipPayActivity scroll/pay/tip views; only VipPayAnimListener posts it, and nothing creates
 * the VipPayPriceAnimListener that makes one) and the default (a missing callback); kept
 * verbatim, out of the build (README).
 */
final class m_2LeftOut {
    void run(int a, Object b) {
        switch (a) {
            // Visibility 0 is View.VISIBLE and 8 is View.GONE: the answer and bottom bar appear
            // and the loading layout goes away before showAnswer and updateButtons fill them in.
            case 18:
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.b;
                aiScriptAnswerActivity.binding.answerLayout.setVisibility(0);
                aiScriptAnswerActivity.binding.loadingLayout.setVisibility(8);
                aiScriptAnswerActivity.binding.bottomLayout.setVisibility(0);
                aiScriptAnswerActivity.showAnswer();
                aiScriptAnswerActivity.updateButtons();
                return;
            case 25:
                VipPayActivity vipPayActivity = (VipPayActivity) this.b;
                // The target point adds the scroll view's y to the pay layout's y, giving a
                // position in the screen's coordinates.
                float scrollY = vipPayActivity.binding.scrollView.getY();
                int targetY = (int) (vipPayActivity.binding.payLayout.getY() + scrollY);
                int tipY = (int) vipPayActivity.binding.tipView.getY();
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(vipPayActivity.binding.tipView, "translationX", 0.0f, -300.0f);
                // Only a fraction of the vertical gap is travelled. For example, with the scroll
                // view at 100, the pay layout at 1200 and the tip at 600, targetY is 1300 and the
                // tip moves (1300 - 600) / 3.5 = 200 px down while drifting 300 px left.
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(vipPayActivity.binding.tipView, "translationY", 0.0f, (targetY - tipY) / 3.5f);
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(vipPayActivity.binding.tipView, "scaleX", 1.0f, 0.0f);
                ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(vipPayActivity.binding.tipView, "scaleY", 1.0f, 0.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                // Each playTogether call adds one animator with no ordering against the others, so
                // all four run at the same time and the tip shrinks to zero scale as it moves.
                animatorSet.playTogether(ofFloat);
                animatorSet.playTogether(ofFloat2);
                animatorSet.playTogether(ofFloat3);
                animatorSet.playTogether(ofFloat4);
                // The 800 ms duration is applied to every animator in the set, and the listener is
                // handed the activity so it can react to the animation's events.
                animatorSet.setDuration(800L);
                animatorSet.addListener(new VipPayScaleAnimListener(vipPayActivity));
                animatorSet.start();
                return;
            // Any unlisted value of a lands here, so the target must be a HideViewsCallback whose
            // fragment binding has both connecting views.
            default:
                InspirationFragment2.HideViewsCallback hideViewsCallback = (InspirationFragment2.HideViewsCallback) this.b;
                hideViewsCallback.fragment.binding.connectingView.setVisibility(8);
                hideViewsCallback.fragment.binding.connectingTip.setVisibility(8);
                return;
        }
    }
}
