/*
 * A guide page fragment that plays an intro video next to three printed text lines. createView
 * finds each required child, packs them into a FormBinding, and fails naming the first missing
 * view. initViews relies on that binding: it reports attribution funnel events, chains the three
 * texts so each starts printing when the previous one finishes and then fades in the content
 * layout, and posts a kind-3 ViewActionTask that fades the animation view out. onResume picks the
 * video source and starts playback, onHiddenChanged pauses or resumes it, and clicks on the two
 * text views forward action 4 to the shared ActionHandler.
 */
package app.guide;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.MediaCompletionDispatcher;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.base.BaseFragment;
import app.common.ActionHandler;
import app.text.TextBuilder;
import app.ui.binding.FormBinding;

import java.io.File;

public class GuideVideoFragment4 extends BaseFragment<BasePresenter> {

    public static final int initialValue = 0;

    /**
     * Main-looper handler created in initViews; onDestroyView clears everything pending on it, so
     * the delayed kind-3 task cannot reach the binding after the view is torn down.
     */
    public Handler handler;
    /**
     * Assigned only by createView once every child lookup succeeds; initViews, onResume,
     * onHiddenChanged and onClick read it without null checks, so they depend on createView having
     * returned normally.
     */
    public FormBinding binding;
    /**
     * The binding's checkboxTwo cast to NestedScrollView; the print callbacks call fullScroll on
     * it so each newly printed line stays in view.
     */
    public NestedScrollView scrollView;

    public FunnelEventReporter helper;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // root itself.
        View view = inflater.inflate(2131558695, container, false);
        // id always holds the ID currently being looked up; a null result skips the rest of the
        // nesting with id unchanged, so the exception below names exactly the first missing child,
        // e.g. the third ID if text2 is null.
        int id = 2131361822;
        QuateTorPrinterEditText text = (QuateTorPrinterEditText) ViewFinder.findChildView(2131361822, view);
        if (text != null) {
            id = 2131361823;
            QuateTorPrinterEditText text1 = (QuateTorPrinterEditText) ViewFinder.findChildView(2131361823, view);
            if (text1 != null) {
                id = 2131361824;
                QuateTorPrinterEditText text2 = (QuateTorPrinterEditText) ViewFinder.findChildView(2131361824, view);
                if (text2 != null) {
                    id = 2131363113;
                    LinearLayout layout = (LinearLayout) ViewFinder.findChildView(2131363113, view);
                    if (layout != null) {
                        id = 2131363220;
                        LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildView(2131363220, view);
                        if (lottieView != null) {
                            id = 2131363334;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildView(2131363334, view);
                            if (nestedScrollView != null) {
                                id = 2131364114;
                                TextView textView = (TextView) ViewFinder.findChildView(2131364114, view);
                                if (textView != null) {
                                    id = 2131364374;
                                    TextView textView1 = (TextView) ViewFinder.findChildView(2131364374, view);
                                    if (textView1 != null) {
                                        id = 2131364716;
                                        VideoView videoView = (VideoView) ViewFinder.findChildView(2131364716, view);
                                        if (videoView != null) {
                                            // The inflated root is cast to ConstraintLayout, so
                                            // the layout's root element must be one or this line
                                            // throws ClassCastException.
                                            FormBinding binding = new FormBinding((ConstraintLayout) view, text, text1,
                                                    text2, layout, lottieView, nestedScrollView, textView, textView1,
                                                    videoView);
                                            this.binding = binding;
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID left in id into its resource name so the failure message is
        // readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        getPresenter();
        BasePresenter.reportActivation(context, true);
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void initViews() {
        // Bound to the main looper so the posted ViewActionTask runs on the UI thread, where the
        // view and animation work it does must happen.
        this.handler = new Handler(Looper.getMainLooper());

        helper = FunnelEventReporter.getInstance();
        // The three attribution checks are independent ifs, so a user matching several of them
        // produces one event per match.
        if(UserManage.isAttributionNotOrganic()){
            helper.reportEvent(4,FunnelEventReporter.funnelId2007);
        }
        if(UserManage.isAttributionAdType3()){
            helper.reportEvent(4,FunnelEventReporter.funnelId1674);
        }
        if(UserManage.isAttributionAdType14()){
            helper.reportEvent(4,FunnelEventReporter.funnelId1974);
        }

        // Must be assigned before any print finishes, because every onPrintFinished below scrolls
        // through this field.
        this.scrollView = (NestedScrollView) binding.checkboxTwo;
        ((QuateTorPrinterEditText) binding.inputField).setTextNeedPrint("是否启用");
        ((QuateTorPrinterEditText) binding.checkboxOne).setTextNeedPrint("“Space-Time Attention”模组");
        ((QuateTorPrinterEditText) binding.imageView).setTextNeedPrint("让三张图自然融合？");

        ((QuateTorPrinterEditText) binding.inputField).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public void onPrintIdle() {}

            // Each finished text scrolls down, registers the next text's callback and only then
            // starts that text, so the three lines print strictly in order and the next callback
            // is in place before its print can end.
            @Override
            public void onPrintFinished() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) binding.checkboxOne).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                    @Override
                    public void onPrintIdle() {}

                    @Override
                    public void onPrintFinished() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) binding.imageView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                            @Override
                            public void onPrintIdle() {}

                            @Override
                            public void onPrintFinished() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // Made VISIBLE before the fade starts so the 1500 ms alpha
                                // animation is actually seen.
                                binding.contentLayout.setVisibility(View.VISIBLE);
                                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setDuration(1500);
                                // Keeps the final alpha of 1 after the animation ends; without it
                                // the view would snap back to its pre-animation state.
                                animation.setFillAfter(true);
                                binding.contentLayout.startAnimation(animation);
                            }
                        });
                        ((QuateTorPrinterEditText) binding.imageView).startPrint();
                    }
                });
                ((QuateTorPrinterEditText) binding.checkboxOne).startPrint();
            }
        });

        // After 1500 ms, case 3 of ViewActionTask fades binding.animationView from alpha 1 to 0
        // and hands the end to LottieHideListener.
        handler.postDelayed(new ViewActionTask(3, this), 1500L);
        // Both texts use this fragment as their listener; onClick tells them apart by identity.
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
    }

    @Override
    public final void onHiddenChanged(boolean self) {
        // Hidden pauses the video and drops its focus; shown again restarts playback from where
        // the player is.
        if (self) {
            ((VideoView) binding.checkboxThree).pause();
            ((VideoView) binding.checkboxThree).clearFocus();
        } else {
            ((VideoView) binding.checkboxThree).start();
        }
    }

    @Override
    public void onDestroyView() {
        // Null check needed because the handler exists only after initViews;
        // removeCallbacksAndMessages(null) removes every pending task, not just the kind-3 one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        String url = TextBuilder.newBuilder("android.resource://")
                .append(context.getPackageName())
                .append("/raw/")
                .append(2131886080)
                .toString();
        // Directory under which cached guide videos are looked up; only the attribution branches
        // use it.
        String cacheDir = FileUtils.getQuatetorDir(context, "ai_guide_video");
        // Prefer the cached intro video, otherwise stream it
        if (UserManage.isAttributionAdType14Or3()) {
            // The cache file name is derived from the remote URL by buildParentAndNameKey and
            // joined as cacheDir/key; if that file exists it plays from disk, otherwise the remote
            // URL is streamed.
            String ak = FileUtils.buildParentAndNameKey("https://video.example/inrto_video/triple_intro.mp4");
            File cache = new File(android.support.v4.media.DatabaseAccess.concat(cacheDir, "/", ak));
            if (cache.exists()) {
                url = cache.getAbsolutePath();
            }else{
                url = "https://video.example/inrto_video/triple_intro.mp4";
            }
        }else if (UserManage.isAttributionNotOrganic()){
            // Non-organic users that failed the first check get the same cached-or-streamed
            // choice; all other users keep the bundled resource.
            String ak = FileUtils.buildParentAndNameKey("https://video.example/inrto_video/triple_intro.mp4");
            File cache = new File(android.support.v4.media.DatabaseAccess.concat(cacheDir, "/", ak));
            if (cache.exists()) {
                url = cache.getAbsolutePath();
            }else{
                url = "https://video.example/inrto_video/triple_intro.mp4";
            }
        }
        ((VideoView) binding.checkboxThree).setVideoURI(Uri.parse(url));

        ((VideoView) binding.checkboxThree).start();

        ((VideoView) binding.checkboxThree).setOnPreparedListener(new MuteOnPreparedListener());
        ((VideoView) binding.checkboxThree).setOnCompletionListener(new MediaCompletionDispatcher(this, 1));
    }

    @Override
    public final void onClick(View v) {
        // Both text views lead to the same call: onAction(4) on the globally stored ActionHandler;
        // if none is registered the click does nothing.
        FormBinding fb = binding;

        if (v == fb.titleText) {
            ActionHandler dialog = UserManage.actionHandler;
            if (dialog != null) {
                dialog.onAction(4);
            }
        } else if (v == fb.subtitleText) {
            ActionHandler dialog = UserManage.actionHandler;
            if (dialog != null) {
                dialog.onAction(4);
            }
        }
    }
}
