/*
 * Guide screen showing a grid of every FunctionEntry value, an intro animation and a skip link.
 * createView checks twelve child views in a fixed order and throws, naming the first missing one.
 * initViews fills a four-column grid, fades the outro Lottie view in over 300 ms and posts
 * ViewActionTask type 0 for 1500 ms later. onDestroyView drops pending handler tasks. Tapping the
 * skip text opens GuideLoadActivity and finishes the current activity.
 */
package app.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.guide.GuideLoadActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.base.BaseFragment;
import app.lorrotor.FunctionEntry;
import app.core.AppContext;
import app.ui.adapter.FunCoverAdapter;
import app.ui.binding.UiTestBinding;

import java.util.ArrayList;
import java.util.Arrays;

public class GuideLoadFragment extends BaseFragment<BasePresenter> {

    public static final int START_STEP = 0;

    /**
     * Built in createView and read by initViews and onClick, so it must exist before either runs.
     */
    public UiTestBinding binding;
    /**
     * Created in initViews and given the full FunctionEntry list.
     */
    public FunCoverAdapter adapter;
    /**
     * Main-looper handler for the delayed ViewActionTask. It stays null until initViews runs.
     */
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558673, container, false);
        // Every child view is required; the first missing one is reported by its resource name.
        int missingId = 2131361817;
        QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewFinder.findChild(2131361817, view);
        if (printerText != null) {
            missingId = 2131362130;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChild(2131362130, view);
            if (constraintLayout != null) {
                missingId = 2131363132;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChild(2131363132, view);
                if (linearLayout != null) {
                    missingId = 2131363220;
                    LottieAnimationView lottieIntro = (LottieAnimationView) ViewFinder.findChild(2131363220, view);
                    if (lottieIntro != null) {
                        missingId = 2131363233;
                        LottieAnimationView lottieOutro = (LottieAnimationView) ViewFinder.findChild(2131363233, view);
                        if (lottieOutro != null) {
                            missingId = 2131363630;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChild(2131363630, view);
                            if (recyclerView != null) {
                                missingId = 2131364040;
                                TextView firstText = (TextView) ViewFinder.findChild(2131364040, view);
                                if (firstText != null) {
                                    missingId = 2131364041;
                                    TextView secondText = (TextView) ViewFinder.findChild(2131364041, view);
                                    if (secondText != null) {
                                        missingId = 2131364042;
                                        TextView thirdText = (TextView) ViewFinder.findChild(2131364042, view);
                                        if (thirdText != null) {
                                            missingId = 2131364043;
                                            TextView fourthText = (TextView) ViewFinder.findChild(2131364043, view);
                                            if (fourthText != null) {
                                                missingId = 2131364236;
                                                TextView skipText = (TextView) ViewFinder.findChild(2131364236, view);
                                                if (skipText != null) {
                                                    missingId = 2131364508;
                                                    TextView footerText = (TextView) ViewFinder.findChild(2131364508, view);
                                                    if (footerText != null) {
                                                        // Reached only when all twelve lookups succeed. The
                                                        // inflated root itself must be a ConstraintLayout,
                                                        // or this cast throws.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        binding = new UiTestBinding(root, printerText, constraintLayout,
                                                                linearLayout, lottieIntro, lottieOutro, recyclerView,
                                                                firstText, secondText, thirdText, fourthText, skipText,
                                                                footerText);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the last id tried, which is the first lookup that returned null.
        // For example, a missing RecyclerView makes the message name the resource for 2131363630.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());

        FunnelEventReporter helper = FunnelEventReporter.getInstance();
        // Step 7 of funnel 2095 is reported only when shouldShowPlayGuide returns true.
        if (UserManage.shouldShowPlayGuide()) {
            helper.reportFunnelStep(7, FunnelEventReporter.funnelId2095);
        }
        adapter = new FunCoverAdapter(activity);
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        // Four columns per row; for example, ten entries would fill rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        // Arrays.asList gives a fixed-size view of the values array. Copying it into an ArrayList
        // gives the adapter a resizable list of every enum constant in declaration order.
        adapter.items = new ArrayList(Arrays.asList(FunctionEntry.values()));
        adapter.notifyDataChanged();

        // 300 ms fade from 0 to 1. The Lottie view is made visible just before it starts, so the
        // fade has something to show. TextFadeInListener receives this fragment.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setAnimationListener(new TextFadeInListener(this));
        animation.setDuration(300L);
        ((LottieAnimationView) binding.lottieOutro).setVisibility(View.VISIBLE);
        ((LottieAnimationView) binding.lottieOutro).startAnimation(animation);

        // ViewActionTask type 0 runs 1500 ms later on the main thread, unless onDestroyView
        // removes it first.
        Runnable runnable = new ViewActionTask(0, this);
        handler.postDelayed(runnable, 1500L);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
    }

    @Override
    public void onDestroyView() {
        // Guards against onDestroyView running before initViews has created the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    @Override
    public final void onClick(View v) {
        // Only the skip text reacts; any other view passed here is ignored.
        if (v == binding.skipText) {
            Activity activity = this.activity;
            activity.startActivity(new Intent(activity, GuideLoadActivity.class));
            // The activity finished is whichever one AppContext reports as current, looked up
            // after startActivity has been called.
            AppContext.getCurrentActivity().finish();
        }
    }
}
