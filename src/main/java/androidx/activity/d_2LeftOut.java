/*
 * Runs one UI step picked by its int argument. For 18 it reaches the answer activity through the
 * ScriptPrinterCallback it holds, lets that activity finish its printing, then hides the printing
 * layout and shows the answer layout.
 */
package androidx.activity;

import app.guide.QuateTorPrinterFragment;
import app.guide.AnimEndListener;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.x0_2;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopPaySubscribeVip;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.ScriptPrinterCallback;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.fragments.RiskCheckCallback;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.widgets.QuateTorIdeaBaseWidget;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.entities.MessageTemplateApplyEvent;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import java.util.ArrayList;
import java.util.List;
import app.ui.adapter.FragmentListAdapter;
import razerdp.basepopup.BasePopupWindow;
import org.greenrobot.eventbus.EventBus;

/**
 * Case 18 of d_2 (ScriptPrinterCallback): it names the answer and printing layouts and
 * onPrintFinished of another version of AiScriptAnswerActivity; kept verbatim, out of the build.
 */
final class d_2LeftOut {
    void run(int a, Object b) {
        // Values other than 18 match no case, so the call does nothing.
        switch (a) {
            case 18:
                // The held object must be a ScriptPrinterCallback; its activity field is the
                // screen whose layouts change, and any other type fails this cast.
                ScriptPrinterCallback scriptPrinterCallback = (ScriptPrinterCallback) this.b;
                // onPrintFinished runs before the printing layout is hidden and the answer layout
                // is shown.
                scriptPrinterCallback.activity.onPrintFinished();
                AiScriptAnswerActivity aiScriptAnswerActivity = scriptPrinterCallback.activity;
                // 8 is View.GONE, so the printing layout is hidden and gives up its space instead
                // of leaving a blank area.
                aiScriptAnswerActivity.binding.printingLayout.setVisibility(8);
                // 0 is View.VISIBLE; the answer layout is reached again through the callback,
                // which is the same activity as the local above.
                scriptPrinterCallback.activity.binding.answerLayout.setVisibility(0);
                return;
        }
    }
}
