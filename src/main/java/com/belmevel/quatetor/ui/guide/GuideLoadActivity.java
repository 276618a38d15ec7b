/*
 * Shows a loading screen that reports funnel analytics events when it opens and then steps a
 * progress bar from 1 to 100 on the main thread before opening MainActivity. initViews first sends
 * the events, choosing them from the user's attribution flags and ad type, and then posts a
 * self-reposting runnable that raises progress by one per tick. The delay between ticks depends on
 * the current value, and at 100 the runnable stops, sets the guide-flow flag and replaces this
 * screen with MainActivity. releaseData drops the pending tick, so leaving early never triggers
 * that navigation.
 */
package com.belmevel.quatetor.ui.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;

import app.ui.binding.GuideLoadBinding;

public class GuideLoadActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_INDEX = 0;
    public GuideLoadBinding binding;
    public Handler handler;
    /**
     * Starts at 0 and is raised before display, so the first tick shows 1% and the last one shows
     * 100%.
     */
    public int progress = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View inflate = getLayoutInflater().inflate(R.layout.guide_load, (ViewGroup) null, false);
        int i = R.id.printerText;
        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(R.id.printerText, inflate);
        if (quateTorPrinterEditText != null) {
            i = R.id.progressAnimationView;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.progressAnimationView, inflate);
            if (lottieAnimationView != null) {
                i = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.progressBar, inflate);
                if (progressBar != null) {
                    i = R.id.tv_percent;
                    TextView textView = (TextView) ViewFinder.findChildViewById(R.id.tv_percent, inflate);
                    if (textView != null) {
                        GuideLoadBinding funcTestAnimVideoSettingBinding = new GuideLoadBinding((ConstraintLayout) inflate, quateTorPrinterEditText, lottieAnimationView, progressBar, textView);
                        this.binding = funcTestAnimVideoSettingBinding;
                        return funcTestAnimVideoSettingBinding.getRoot();
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initViews() {
        this.handler = new Handler(Looper.getMainLooper());
        FunnelEventReporter funnelEventReporter = FunnelEventReporter.getInstance();
        ArrayList arrayList = new ArrayList();
        arrayList.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 8));
        // The one-item list is filtered through getUnreportedEventIds, and only the ids it returns
        // are sent as a batch.
        FunnelEventReporter.reportEventBatch(funnelEventReporter.getUnreportedEventIds(arrayList));
        if (UserManage.isAttributionNotOrganic()) {
            funnelEventReporter.reportEvent(8, FunnelEventReporter.funnelId2007);
        }
        if (UserManage.isSubOnOff()) {
            funnelEventReporter.reportEvent(9, FunnelEventReporter.funnelId1990);
            funnelEventReporter.reportFunnelStep(8, FunnelEventReporter.funnelId2095);
        }
        // Each ad type is tested separately against the same single int, so at most one of these
        // branches reports; ad types not listed report nothing here.
        if (UserManage.isAttributionWayPaid()) {
            if (UserManage.getUserBean().attributionAdType == 13) {
                funnelEventReporter.reportEvent(8, FunnelEventReporter.funnelId1772);
            }
            if (UserManage.getUserBean().attributionAdType == 12) {
                funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1749);
            }
            if (UserManage.getUserBean().attributionAdType == 11) {
                funnelEventReporter.reportEvent(7, FunnelEventReporter.funnelId1745);
            }
            if (UserManage.getUserBean().attributionAdType == 10) {
                funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1703);
            }
            if (UserManage.getUserBean().attributionAdType == 9) {
                funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1677);
            }
            if (UserManage.getUserBean().attributionAdType == 6) {
                funnelEventReporter.reportEvent(8, FunnelEventReporter.funnelId1675);
            }
            if (UserManage.getUserBean().attributionAdType == 5) {
                funnelEventReporter.reportEvent(8, FunnelEventReporter.funnelId1672);
            }
            if (UserManage.getUserBean().attributionAdType == 4) {
                funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1673);
            }
            if (UserManage.getUserBean().attributionAdType == 3) {
                funnelEventReporter.reportEvent(8, FunnelEventReporter.funnelId1674);
            }
            if (UserManage.getUserBean().attributionAdType == 2) {
                funnelEventReporter.reportEvent(8, FunnelEventReporter.funnelId1676);
            }
        }
        // Checked outside the paid branch, so it can report in addition to an ad-type event above.
        if (UserManage.isAttributionAdType14()) {
            funnelEventReporter.reportEvent(8, FunnelEventReporter.funnelId1956);
        }
        // The tick reposts itself until 100. Delays after each shown value are 80 ms for 1–84
        // (6720), 160 ms for 85–89 (800), 1000 ms for 90–94 (5000) and 80 ms for 95–99 (400), so
        // 100% is reached about 12.9 s after the first tick.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                int i = GuideLoadActivity.this.progress + 1;
                GuideLoadActivity.this.progress = i;
                GuideLoadActivity.this.binding.progressBar.setProgress(i);
                GuideLoadActivity.this.binding.tvPercent.setText(GuideLoadActivity.this.progress + "%");
                // At 100 any queued copy of this runnable is removed and the method returns before
                // the reposting code, so the tick never runs again.
                if (GuideLoadActivity.this.progress == 100) {
                    GuideLoadActivity.this.handler.removeCallbacks(this);
                    GuideLoadActivity guideLoadActivity = GuideLoadActivity.this;
                    // The static flag is set before startActivity so MainActivity can read it when
                    // it starts.
                    MainActivity.isGuideFlow = true;
                    guideLoadActivity.startActivity(new Intent(guideLoadActivity, MainActivity.class));
                    guideLoadActivity.finish();
                    return;
                }
                // Slow the progress down near the end.
                if (GuideLoadActivity.this.progress >= 85 && GuideLoadActivity.this.progress < 90) {
                    GuideLoadActivity.this.handler.postDelayed(this, 160L);
                    return;
                }
                // Values 90–94 each wait a full second, the slowest stretch of the bar.
                if (GuideLoadActivity.this.progress >= 90 && GuideLoadActivity.this.progress < 95) {
                    GuideLoadActivity.this.handler.postDelayed(this, 1000L);
                    return;
                }
                // Every other value, from 1–84 and 95–99, advances every 80 ms.
                GuideLoadActivity.this.handler.postDelayed(this, 80L);
            }
        });
        getOnBackPressedDispatcher().addCallback(new BackPressCallback());
        // The typing text starts printing together with the progress ticks.
        this.binding.printerText.startPrint();
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void releaseData() {
        // Removes the progress tick, so a screen released before reaching 100 never opens
        // MainActivity.
        this.handler.removeCallbacksAndMessages(null);
    }
}
