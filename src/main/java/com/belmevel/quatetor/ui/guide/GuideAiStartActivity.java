/*
 * Shows the AI intro guide. On creation it reports entry funnel events, adding per-ad-type events
 * when attribution is paid, and then types the printer texts in order. startPrintAt attaches a
 * completion callback to one text. After the last text the scroll view moves down and the start
 * layout fades in; the start button opens GuideLoadActivity and closes this screen. The
 * main-thread handler created in initViews carries the delayed steps, and binding must already be
 * set by inflateContentView.
 */
package com.belmevel.quatetor.ui.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.p_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.VideoDetailAdapter;

import bitmap.BitmapWriter;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;

public class GuideAiStartActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Created in initViews before the first startPrintAt call; it carries the 1500 ms delay before
     * the first text and the 200 ms posts after each earlier text.
     */
    public Handler handler;
    public static final int INITIAL_INDEX = 0;
    public VideoDetailAdapter binding;
    /**
     * The four printer texts in display order; startPrintAt indexes into this list, and its size
     * decides which text is last.
     */
    public ArrayList textViews;

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());
        FunnelEventReporter countTracker = FunnelEventReporter.getInstance();
        // Funnel 1620 is reported at steps 6 and 7 on every entry; the reports below depend on
        // attribution state.
        countTracker.reportEvent(6, FunnelEventReporter.funnelId1620);
        countTracker.reportEvent(7, FunnelEventReporter.funnelId1620);
        if (UserManage.isAttributionNotOrganic()) {//非自然量
            countTracker.reportEvent(7, FunnelEventReporter.funnelId2007);
        }
        if(UserManage.shouldShowPlayGuide()){
            countTracker.reportEvent(8, FunnelEventReporter.funnelId1990);
        }
        boolean adWay = UserManage.isAttributionWayPaid();
        // Inside the paid branch the checks are independent, and several types report twice at
        // different steps. Type 9 gives funnelId1677 at steps 4 and 5, type 4 gives funnelId1673
        // at 4 and 5, and types 6, 5 and 2 give their funnels at 6 and 7.
        if(adWay){
            if (UserManage.getUserBean().attributionAdType == 13) {
                countTracker.reportEvent(7, FunnelEventReporter.funnelId1772);
            }
            if (UserManage.getUserBean().attributionAdType == 12) {
                countTracker.reportEvent(5, FunnelEventReporter.funnelId1769);
            }
            if (UserManage.getUserBean().attributionAdType == 11) {
                countTracker.reportEvent(6, FunnelEventReporter.funnelId1749);
            }
            if (UserManage.getUserBean().attributionAdType == 10) {
                countTracker.reportEvent(5, FunnelEventReporter.funnelId1703);
            }

            if (UserManage.getUserBean().attributionAdType == 9) {
                countTracker.reportEvent(4, FunnelEventReporter.funnelId1677);
            }
            if (UserManage.getUserBean().attributionAdType == 6) {
                countTracker.reportEvent(6, FunnelEventReporter.funnelId1675);
            }
            if (UserManage.getUserBean().attributionAdType == 5) {
                countTracker.reportEvent(6, FunnelEventReporter.funnelId1672);
            }
            if (UserManage.getUserBean().attributionAdType == 4) {
                countTracker.reportEvent(4, FunnelEventReporter.funnelId1673);
            }

            if (UserManage.getUserBean().attributionAdType == 2) {
                countTracker.reportEvent(6, FunnelEventReporter.funnelId1676);
            }
            if (UserManage.getUserBean().attributionAdType == 9) {
                countTracker.reportEvent(5, FunnelEventReporter.funnelId1677);
            }
            if (UserManage.getUserBean().attributionAdType == 6) {
                countTracker.reportEvent(7, FunnelEventReporter.funnelId1675);
            }
            if (UserManage.getUserBean().attributionAdType == 5) {
                countTracker.reportEvent(7, FunnelEventReporter.funnelId1672);
            }
            if (UserManage.getUserBean().attributionAdType == 4) {
                countTracker.reportEvent(5, FunnelEventReporter.funnelId1673);
            }
            if (UserManage.getUserBean().attributionAdType == 3) {
                countTracker.reportEvent(7, FunnelEventReporter.funnelId1674);
            }
            if (UserManage.getUserBean().attributionAdType == 2) {
                countTracker.reportEvent(7, FunnelEventReporter.funnelId1676);
            }
        }
        // Checked outside the paid branch, so it is reported whatever the attribution way.
        boolean adType14 = UserManage.isAttributionAdType14();
        if(adType14){
            countTracker.reportEvent(7, FunnelEventReporter.funnelId1974);
        }


        // The order of adding is the print order; index 0 is printed first.
        textViews = new ArrayList();
        textViews.add(binding.firstPrintText);
        textViews.add(binding.secondPrintText);
        textViews.add(binding.thirdPrintText);
        textViews.add(binding.fourthPrintText);
        startPrintAt(0);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the start button is handled. finish follows startActivity, so this screen leaves
        // the back stack.
        if (v == binding.startButton) {
            Intent intent = new Intent(this, GuideLoadActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 开始播放指定索引的文本打印动画
     * @param index 文本索引
     */
    public final void startPrintAt(int index) {
        //获取textView
        QuateTorPrinterEditText textView = (QuateTorPrinterEditText) textViews.get(index);
        //print 回调
        textView.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintComplete() {
                // With four texts, indexes 0 to 2 post a task 200 ms later carrying their index;
                // index 3 is the last and reveals the start layout instead.
                if(index < textViews.size()-1){
                    //打印完成后，延迟动画，开始下一步的打印动画
                    handler.postDelayed(new BitmapWriter(index, GuideAiStartActivity.this, 4), 200);
                }else {
                    // 558 dp is converted to pixels because smoothScrollTo takes pixel offsets.
                    binding.scrollView.smoothScrollTo(0,ImageLayoutUtil.dpToPx(558));
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(1500);
                    // fillAfter keeps the end state of the 1500 ms fade. The layout is made
                    // visible before the animation starts so the fade can be seen.
                    animation.setFillAfter(true);
                    binding.startLayout.setVisibility(View.VISIBLE);
                    binding.startLayout.startAnimation(animation);
                }
            }
        });
        // Only the first text waits: it is handed to a task posted 1500 ms later, while later
        // indexes call startPrint at once.
        if (index == 0) {
            handler.postDelayed(new p_2(this, 29, textView), 1500);
        }else {
            textView.startPrint();
        }

        // The listener is set on every call, each time to this same activity, so repeating it
        // changes nothing.
        binding.startButton.setOnClickListener(this);


    }

    @Override
    public final View inflateContentView() {
        View root = getLayoutInflater().inflate(2131558505, null, false);
        // 逐个查找必需的控件，缺失时抛出异常
        int id = 2131361820;
        // Labeled block: id is updated before each lookup so the exception names the missing
        // resource. Views that are not kept are only checked for presence.
        missing:
        {
            QuateTorPrinterEditText printText1 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
            if (printText1 == null) {
                break missing;
            }
            id = 2131361821;
            QuateTorPrinterEditText printText2 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
            if (printText2 == null) {
                break missing;
            }
            id = 2131361826;
            QuateTorPrinterEditText printText3 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
            if (printText3 == null) {
                break missing;
            }
            id = 2131361828;
            QuateTorPrinterEditText printText4 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
            if (printText4 == null) {
                break missing;
            }
            id = 2131362321;
            ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layout == null) {
                break missing;
            }
            id = 2131362884;
            if ((ImageView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363220;
            LottieAnimationView lottie = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
            if (lottie == null) {
                break missing;
            }
            id = 2131363232;
            if ((LottieAnimationView) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363455;
            ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(id, root);
            if (scrollView == null) {
                break missing;
            }
            id = 2131364539;
            TextView label = (TextView) ViewFinder.findChildViewById(id, root);
            if (label == null) {
                break missing;
            }
            id = 2131364778;
            // Looked up without a cast; only its presence is required.
            if (ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            // Reached only when every lookup succeeded. A root that is not a ConstraintLayout
            // throws ClassCastException on this cast.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new VideoDetailAdapter(rootLayout, printText1, printText2, printText3, printText4, layout,
                    lottie, scrollView, label);
            return rootLayout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Nothing is loaded here; initViews reads attribution state through UserManage instead.
     */
    @Override
    public final void initData() {

    }

    @Override
    public final void releaseData() {
    }

}
