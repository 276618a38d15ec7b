/*
 * Shows a loading screen of six spinning icons, each paired with a label, over a planets view, and
 * keeps the back key from leaving while it runs. inflateContentView builds the binding by hand and
 * fails at once on any missing child. initData fits the top spacer to the status bar, reports
 * funnel steps and starts one endless rotation on all six icons. initListener then fills each
 * label with a name and 0%, runs a FadeInPairTask for each icon-label pair and posts a
 * SoulLoadProgressTicker on the main-thread handler, so it needs the fields set by initData.
 * computeProgress turns a count into a percentage capped at 100 and stops an icon's spin once it
 * gets there.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.FadeInPairTask;
import app.guide.SoulLoadProgressTicker;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.soulView.view.SoulPlanetsView;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.StatusBarUtils;

import app.cropper.ui.SignPlanetAdapter;

import java.math.RoundingMode;

import app.ui.binding.InspirationVideoBinding;

public class GuideSoulLoadEngineActivity extends BaseBindActivity<BasePresenter> {

    public FunnelEventReporter funnelReporter;
    /**
     * Built by hand in inflateContentView; every later method reaches its views through it.
     */
    public InspirationVideoBinding binding;

    /**
     * runOnUiThread runs the task at once when called on the main thread and otherwise posts it
     * there; initListener calls this once per icon-label pair.
     */
    public final void startProgressItem(final ImageView v, final TextView vg) {
        runOnUiThread(new FadeInPairTask(v, vg));
    }

    public ImageView planetImage1;
    public ImageView planetImage2;
    public ImageView planetImage3;
    public ImageView planetImage4;
    public ImageView planetImage5;
    public ImageView planetImage6;

    public static final int ZERO = 0;
    /**
     * Main-looper handler created in initData; initListener posts the ticker on it and releaseData
     * clears it, so both need initData to have run.
     */
    public Handler handler;

    /**
     * Each lookup below follows one pattern: a null result throws at once with the resource name,
     * instead of failing later inside the binding.
     */
    @Override
    public final View inflateContentView() {
        View root = getLayoutInflater().inflate(2131558509, null, false);
        ImageView loadIcon1 = (ImageView) ViewFinder.findChild(2131362848, root);
        if (loadIcon1 == null) {
            throw missingView(root, 2131362848);
        }
        ImageView loadIcon2 = (ImageView) ViewFinder.findChild(2131362849, root);
        if (loadIcon2 == null) {
            throw missingView(root, 2131362849);
        }
        ImageView loadIcon3 = (ImageView) ViewFinder.findChild(2131362850, root);
        if (loadIcon3 == null) {
            throw missingView(root, 2131362850);
        }
        ImageView loadIcon4 = (ImageView) ViewFinder.findChild(2131362851, root);
        if (loadIcon4 == null) {
            throw missingView(root, 2131362851);
        }
        ImageView loadIcon5 = (ImageView) ViewFinder.findChild(2131362852, root);
        if (loadIcon5 == null) {
            throw missingView(root, 2131362852);
        }
        ImageView loadIcon6 = (ImageView) ViewFinder.findChild(2131362853, root);
        if (loadIcon6 == null) {
            throw missingView(root, 2131362853);
        }
        SoulPlanetsView planetsView = (SoulPlanetsView) ViewFinder.findChild(2131363753, root);
        if (planetsView == null) {
            throw missingView(root, 2131363753);
        }
        Space topSpace = (Space) ViewFinder.findChild(2131363755, root);
        if (topSpace == null) {
            throw missingView(root, 2131363755);
        }
        TextView loadText1 = (TextView) ViewFinder.findChild(2131364299, root);
        if (loadText1 == null) {
            throw missingView(root, 2131364299);
        }
        TextView loadText2 = (TextView) ViewFinder.findChild(2131364300, root);
        if (loadText2 == null) {
            throw missingView(root, 2131364300);
        }
        TextView loadText3 = (TextView) ViewFinder.findChild(2131364301, root);
        if (loadText3 == null) {
            throw missingView(root, 2131364301);
        }
        TextView loadText4 = (TextView) ViewFinder.findChild(2131364302, root);
        if (loadText4 == null) {
            throw missingView(root, 2131364302);
        }
        TextView loadText5 = (TextView) ViewFinder.findChild(2131364303, root);
        if (loadText5 == null) {
            throw missingView(root, 2131364303);
        }
        TextView loadText6 = (TextView) ViewFinder.findChild(2131364304, root);
        if (loadText6 == null) {
            throw missingView(root, 2131364304);
        }
        // The root must itself be a ConstraintLayout; any other root type makes this cast throw
        // ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) root;
        binding = new InspirationVideoBinding(layout, loadIcon1, loadIcon2, loadIcon3, loadIcon4, loadIcon5,
                loadIcon6, planetsView, topSpace, loadText1, loadText2, loadText3, loadText4, loadText5, loadText6);
        return layout;
    }

    /**
     * Returned rather than thrown so each caller can write throw missingView(...) and the compiler
     * treats the null branch as ending there; getResourceName throws Resources.NotFoundException
     * for an id with no resource name.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        StatusBarUtils.setStatusBarColor(this, 0, false);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        funnelReporter = FunnelEventReporter.getInstance();
        ((Space) binding.topSpace).getLayoutParams().height = statusBarHeight;
        handler = new Handler(Looper.getMainLooper());
        // Step 4 is reported on every visit; the event and the other funnel's step 5 below are
        // added only when UserManage.isSubOnOff() returns true.
        funnelReporter.reportFunnelStep(4, FunnelEventReporter.funnelId1906);
        if (UserManage.isSubOnOff()) {
            funnelReporter.reportEvent(7, FunnelEventReporter.funnelId1990);
            funnelReporter.reportFunnelStep(5, FunnelEventReporter.funnelId2095);
        }
        ((SoulPlanetsView) binding.planetsView).setAdapter(new SignPlanetAdapter());
        planetImage1 = binding.loadIcon1;
        planetImage2 = binding.loadIcon2;
        planetImage3 = binding.loadIcon3;
        planetImage4 = binding.loadIcon4;
        planetImage5 = binding.loadIcon5;
        planetImage6 = binding.loadIcon6;

        // Pivots of 0.5 RELATIVE_TO_SELF spin each icon about its own centre; the one Animation
        // instance is started on all six, so they share its timing.
        final Animation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
        ra.setInterpolator(interpolator);
        ra.setDuration(1000L);
        // -1 is Animation.INFINITE, so the spin never ends by itself; computeProgress clears it
        // from an icon.
        ra.setRepeatCount(-1);
        planetImage1.startAnimation(ra);
        planetImage2.startAnimation(ra);
        planetImage3.startAnimation(ra);
        planetImage4.startAnimation(ra);
        planetImage5.startAnimation(ra);
        planetImage6.startAnimation(ra);
        // Registered with this activity as lifecycle owner, so the dispatcher removes it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackCallback());
    }

    /** Lets the content run under the status bar; the top Space keeps it clear of the bar. */
    public final void initWindow() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public final void initListener() {
        initWindow();
        BasePresenter.reportActivation(this, true);
        binding.loadText1.setText(getString(2131951797, "\u5343\u4ebf\u53c2\u6570\u795e\u7ecf\u7f51\u7edc\u8bed\u8a00\u6a21\u578b",
                "0%"));
        binding.loadText2.setText(getString(2131951797, "ControlNet\u7cbe\u7ec6\u5316\u63a7\u5236", "0%"));
        binding.loadText3.setText(getString(2131951797, "VideoDiff\u52a8\u56fe\u89c6\u9891\u6269\u6563\u7b97\u6cd5", "0%"));
        binding.loadText4.setText(getString(2131951797, "Lora\u4f4e\u79e9\u81ea\u9002\u5e94\u6a21\u578b", "0%"));
        binding.loadText5.setText(getString(2131951797, "RNN\u5faa\u73af\u795e\u7ecf\u7f51\u7edc", "0%"));
        binding.loadText6.setText(getString(2131951797, "\u601d\u7ef4\u94feAdapter\u591a\u6a21\u6001", "0%"));
        startProgressItem(planetImage1, binding.loadText1);
        startProgressItem(planetImage2, binding.loadText2);
        startProgressItem(planetImage3, binding.loadText3);
        startProgressItem(planetImage4, binding.loadText4);
        startProgressItem(planetImage5, binding.loadText5);
        startProgressItem(planetImage6, binding.loadText6);
        // Posted on the main-looper handler, so it runs on the UI thread after the current
        // message; releaseData removes it if it is still waiting.
        handler.post(new SoulLoadProgressTicker(this));
    }

    // Scales the progress to a percentage capped at 100; once it reaches 100 the icon stops and shows as done.
    public static int computeProgress(GuideSoulLoadEngineActivity guideSoulLoadEngineActivity, int progress, int total, ImageView imageView) {
        // Computes progress times 8 divided by total, cut toward zero by RoundingMode.DOWN.
        // Example: progress 12 with total 1 gives 96 and the icon keeps spinning; 13 gives 104,
        // which stops the icon and returns 100. BigDecimal keeps the product from overflowing as
        // int multiplication would.
        int percent = NetworkUtils.toBigDecimal(progress).multiply(NetworkUtils.toBigDecimal(8))
                .divide(NetworkUtils.toBigDecimal(total), 0, RoundingMode.DOWN).intValue();

        // The test is >= rather than ==, so an overshoot such as 104 still stops the icon; later
        // calls past 100 only clear and set the same image again.
        if (percent >= 100) {
            imageView.clearAnimation();
            imageView.setImageResource(2131755631);
        }

        return percent > 100 ? 100 : percent;
    }

    // Swallows the back press while the engine is loading.
    public static final class BackCallback extends OnBackPressedCallback {
        public BackCallback() {
            super(true);
        }

        @Override
        public final void handleOnBackPressed() {}
    }

    @Override
    public final void releaseData() {
        // A null token removes every pending callback and message on this handler, which cancels
        // the ticker if it is still queued.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initViews() {
    }
}
