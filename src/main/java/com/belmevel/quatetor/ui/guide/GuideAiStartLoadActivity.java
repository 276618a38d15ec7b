/*
 * Runs an onboarding loading screen made of typing text views, Lottie spheres, a progress bar and
 * an image list. inflateContentView looks up each required child view in the inflated layout and
 * stores them in a binding, which initViews then uses. initViews creates a main-thread handler,
 * posts a text-cycling runnable and a progress runnable, attaches this screen as the listener of
 * the shared TypingController and posts a delayed dispatch task. It then fades in the image
 * RecyclerView. releaseData clears every pending handler post and detaches the controller
 * listener, so it depends on initViews having created the handler first.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.AiFuncUtils;
import app.guide.AiStartLoadCallback;
import app.guide.ProgressTicker;
import app.guide.ScrollStateListener;
import app.guide.TextCycleRunner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import dispatch.DispatchRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.utils.TypingController;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;

import app.ui.adapter.ResourceImageAdapter;

import app.ui.binding.GuideAiStartLoadBinding;

/**
 * Wires its views once in inflateContentView and starts all timed work in initViews; initData does
 * nothing.
 */
public class GuideAiStartLoadActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled in initViews in the fixed order printerText3, printerText1, printerText4,
     * printerText2, so any code that walks this list sees that order, not the numeric one.
     */
    public ArrayList animatedViews;
    public GuideAiStartLoadBinding binding;
    public Handler handler;
    public TextCycleRunner textCycle;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflates with no parent and without attaching, so the returned root is handed back to
        // the base activity unattached.
        View inflate = getLayoutInflater().inflate(R.layout.guide_ai_start_load, (ViewGroup) null, false);
        // i always holds the id being looked up, so when a lookup fails the exception at the end
        // names the first missing view.
        int i = R.id.printerText1;
        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(R.id.printerText1, inflate);
        if (quateTorPrinterEditText != null) {
            i = R.id.printerText2;
            QuateTorPrinterEditText quateTorPrinterEditText2 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(R.id.printerText2, inflate);
            if (quateTorPrinterEditText2 != null) {
                i = R.id.printerText3;
                QuateTorPrinterEditText quateTorPrinterEditText3 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(R.id.printerText3, inflate);
                if (quateTorPrinterEditText3 != null) {
                    i = R.id.printerText4;
                    QuateTorPrinterEditText quateTorPrinterEditText4 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(R.id.printerText4, inflate);
                    if (quateTorPrinterEditText4 != null) {
                        i = R.id.printerTextSubtitle;
                        QuateTorPrinterEditText quateTorPrinterEditText5 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(R.id.printerTextSubtitle, inflate);
                        if (quateTorPrinterEditText5 != null) {
                            i = R.id.sphereAnimationView1;
                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.sphereAnimationView1, inflate);
                            if (lottieAnimationView != null) {
                                i = R.id.sphereAnimationView2;
                                // sphereAnimationView2 and, below, tv_tip are only checked for
                                // presence; neither is passed into the binding.
                                if (((LottieAnimationView) ViewFinder.findChildViewById(R.id.sphereAnimationView2, inflate)) != null) {
                                    i = R.id.sphere_progress_bar;
                                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.sphere_progress_bar, inflate);
                                    if (progressBar != null) {
                                        i = R.id.svResource;
                                        ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(R.id.svResource, inflate);
                                        if (scrollView != null) {
                                            i = R.id.sv_recycler_view;
                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.sv_recycler_view, inflate);
                                            if (recyclerView != null) {
                                                i = R.id.sv_tv_title;
                                                TextView textView = (TextView) ViewFinder.findChildViewById(R.id.sv_tv_title, inflate);
                                                if (textView != null) {
                                                    i = R.id.sv_tv_title_small;
                                                    TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.sv_tv_title_small, inflate);
                                                    if (textView2 != null) {
                                                        i = R.id.tv_tip;
                                                        if (ViewFinder.findChildViewById(R.id.tv_tip, inflate) != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                            this.binding = new GuideAiStartLoadBinding(constraintLayout, quateTorPrinterEditText, quateTorPrinterEditText2, quateTorPrinterEditText3, quateTorPrinterEditText4, quateTorPrinterEditText5, lottieAnimationView, progressBar, scrollView, recyclerView, textView, textView2);
                                                            return constraintLayout;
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
        }
        // Reached only when one of the lookups above returned null; the message carries the
        // resource name of the id held in i at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void releaseData() {
        // Passing null removes every queued runnable on this handler, including ones that repost
        // themselves, so none of them runs against this screen's views after release.
        this.handler.removeCallbacksAndMessages(null);
        // Only the listener is cleared; the shared instance stays alive, and clearing the field
        // keeps it from holding a reference to this activity.
        if (TypingController.instance != null) {
            TypingController.instance.listener = null;
        }
    }

    @Override
    public final void initViews() {
        // Bound to the main looper, so every runnable posted below runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        ArrayList arrayList = new ArrayList();
        this.animatedViews = arrayList;
        arrayList.add(this.binding.printerText3);
        this.animatedViews.add(this.binding.printerText1);
        this.animatedViews.add(this.binding.printerText4);
        this.animatedViews.add(this.binding.printerText2);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add("多模态图形模型");
        arrayList2.add("智能大语言模型");
        arrayList2.add("千亿参数神经网络");
        arrayList2.add("动作精细化控制组件");
        arrayList2.add("VideoDiff动图视频扩散算法");
        // The runner receives the five labels in insertion order together with this activity, and
        // is kept in a field as well as being posted.
        this.textCycle = new TextCycleRunner(this, arrayList2);
        this.handler.post(this.textCycle);
        this.handler.post(new ProgressTicker(this));
        // Lazily create the shared instance.
        if (TypingController.instance == null) {
            // The second null check inside the lock stops two threads that both saw null outside
            // it from each creating an instance.
            synchronized (TypingController.class) {
                if (TypingController.instance == null) {
                    TypingController.instance = new TypingController();
                }
            }
        }
        TypingController companion = TypingController.instance;
        // Assigning the field replaces any listener set earlier, so the shared controller reports
        // to one screen at a time.
        companion.listener = new AiStartLoadCallback(this);
        // Runs half a second after initViews on the main thread; if releaseData runs before then,
        // the removal above drops it unexecuted.
        this.handler.postDelayed(new DispatchRunnable(this, 21, companion), 500L);
        ResourceImageAdapter resourceImageAdapter = new ResourceImageAdapter(this);
        this.binding.recyclerView.setAdapter(resourceImageAdapter);
        AiFuncUtils.setLinearLayout(0, this.binding.recyclerView);
        // The list is made visible and faded from fully transparent (0.0) to fully opaque (1.0)
        // over 2000 ms.
        this.binding.recyclerView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(2000L);
        this.binding.recyclerView.startAnimation(alphaAnimation);
        // The scroll listener receives this activity so it can act on the screen when the list's
        // scroll state changes.
        this.binding.recyclerView.addOnScrollListener(new ScrollStateListener(this));
    }

    @Override
    public final void initData() {
    }
}
