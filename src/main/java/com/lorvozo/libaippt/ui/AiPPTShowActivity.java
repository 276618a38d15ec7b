/*
 * Plays a presentation file full screen in landscape inside a WebView that loads an online viewer
 * page with the file's URL as its source, and drives the slides by running JavaScript on that
 * page. inflateContentView builds the view binding by hand, and every other method reads that
 * binding, so it must run first. initViews then configures the WebView, loads the page and starts
 * a loading spinner together with a page-ready check. Each tap on the progress view clicks the
 * page's next-step element and then asks the page whether the deck has ended, sliding and
 * scrolling a tip bar on the way. The handler, the two tip animators and the tipShowing and
 * tipVisible flags are shared by these steps and by the callback classes built with this activity,
 * and onDestroy cancels them before destroying the WebView.
 */
package com.lorvozo.libaippt.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dallavo.TouchListener;
import android.animation.AnimatorListenerAdapter;
import app.core.AppContext;
import app.ppt.callbacks.AiPptShowAnimationEndListener;
import app.ppt.callbacks.AiPptShowChromeClient;
import app.ppt.callbacks.AiPptShowMessageHandler;
import app.ppt.callbacks.AiPptShowTouchListener;
import app.ppt.callbacks.AiPptShowWebClient;
import app.ppt.callbacks.ElementVisibilityCallback;
import app.ui.VideoPageBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.lorvozo.libaippt.R;

/**
 * Screen that hosts the slide show; its state is public so the handler, client, listener and
 * callback classes that each receive this activity can read and change it.
 */
public class AiPPTShowActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Static, so a single value is shared by every instance; initViews overwrites it from the
     * ppt_oss_url extra each time an instance starts.
     */
    public static String pptOssUrl = "";

    /**
     * Assigned in inflateContentView; every other method dereferences it without a null check.
     */
    public VideoPageBinding binding;

    /**
     * Tracks the tip bar position: slideTipIn sets it true and slideTipOut false as soon as the
     * animation starts, not when it ends.
     */
    public boolean tipVisible = true;
    /**
     * Second leg of the tip scroll, created when the first leg ends; kept so onDestroy can cancel
     * it.
     */
    public AnimatorSet tipReturnAnimator;
    /**
     * Messages go to AiPptShowMessageHandler with this activity; the delayed step runnable shares
     * the same queue, so removeCallbacksAndMessages(null) clears both kinds at once.
     */
    public final Handler handler = new Handler(new AiPptShowMessageHandler(this));
    /**
     * Set on the first step that does not end the deck, so the scroll check and the slide-out run
     * at most once per activity.
     */
    public boolean tipShowing = false;

    /**
     * First leg of the tip scroll; kept so onDestroy can cancel it.
     */
    public AnimatorSet tipScrollAnimator;//文字滚动的

    public int pageIndex;

    /**
     * Starts at 0; onKeyDown reads it to decide whether leaving reports RESULT_OK.
     */
    public int pageState = 0;

    @Override
    public final void initData() {
        
    }

    @Override
    public final void releaseData() {
        
    }

    public float touchDownX, touchDownY, touchLastX, touchLastY;

    @Override
    public  void onClick(View v) {
        super.onClick(v);
        if (v == binding.coverImage) {
            if(handler!=null){
                // Pending step runnables and messages are dropped before finishing so none of them
                // runs against a closing activity.
                handler.removeCallbacksAndMessages(null);
            }
            finish();
        } else if (v == binding.manageLayout) {
            ((WebView) binding.contentView).evaluateJavascript("javascript:document.querySelector(\"#prevSSSlideStep-div\").click();", null);
        } else if (v == binding.progressView) {
            // The progress view goes through goToNextStep, which applies its own click lock.
            goToNextStep();
        } else if (v == binding.tagImage) {
            // The tag image hides binding.view; nothing in this file shows it again.
            binding.view.setVisibility(View.GONE);
        }
    }

    /**
     * Advances one step by clicking the page's next-step element, then asks whether
     * #in-screen-coords holds a div, which the code treats as the end of the deck.
     */
    public final void goToNextStep() {
        // Clickability works as a lock: it is false while a step is pending, so a second tap or a
        // queued runnable returns here without clicking the page twice.
        if(!binding.progressView.isClickable()){
            return;
        }
        // Drops any pending auto-step so it cannot fire in the middle of this one.
        handler.removeCallbacksAndMessages(null);
        binding.progressView.setClickable(false);
        ((WebView) binding.contentView).evaluateJavascript("javascript:document.querySelector(\"#nextSSSlideStep-div\").click();", null);
        ((WebView) binding.contentView).evaluateJavascript("javascript:document.querySelector(\"#in-screen-coords\").querySelector(\"div\") != null", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                // evaluateJavascript hands back the result JSON-encoded, so the boolean arrives as
                // the string true or false.
                String inScreenCoordResult = (String) value;
                Log.d("ppt","in-screen-coords="+inScreenCoordResult);
                // At the end the progress view stays unclickable, so no further step can be taken;
                // the header is shown and the tip slides back into view.
                if (inScreenCoordResult.equals("true")) {
                    //ppt放完了
                    handler.removeCallbacksAndMessages(null);
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    slideTipIn((RelativeLayout) binding.previewLayout);
                } else {

                    // Unlocks the next tap only once the page confirms more steps remain.
                    binding.progressView.setClickable(true);
                    //看看需不需要滚动文字
                    if(!tipShowing){
                        tipShowing = true;

                        // Room for the tip is the screen width less 50 dp. Example: a 1920 px
                        // screen at density 3 leaves 1920 - 150 = 1770 px, so a tip measured at
                        // 2000 px scrolls and one at 1500 px does not.
                        int screenWidth = NetworkUtils.getScreenWidth(AiPPTShowActivity.this)-ImageLayoutUtil.dpToPx(50);
                        Log.d("ppt","screenHeight="+screenWidth+",tvTip="+binding.closeView.getMeasuredWidth());
                        // The measured width comes from the unconstrained measure made in
                        // initViews, not from layout.
                        if(screenWidth < binding.closeView.getMeasuredWidth()){
                            //需要滚动才放得完
                            startTipScrolling();
                        }
                        // The tip bar slides up out of view whether or not its text also scrolls.
                        slideTipOut((RelativeLayout) binding.previewLayout);

                    }
                    // The runnable gets the activity, not this ValueCallback.
                    // The runnable fires 1500 ms later unless a tap, close or end of deck removes
                    // it first.
                    handler.postDelayed(new ShowActivityRunnable(AiPPTShowActivity.this), 1500);
                }

            }
        });

    }


    /**
     * Scrolls an overlong tip in two linear legs of 8000 ms each: the first moves it along X with
     * the values 0 and minus its measured width, and when it ends a second leg runs with the
     * values of its measured width and 0, whose end goes to AiPptShowAnimationEndListener.
     */
    public final void startTipScrolling() {

        ViewAnimatorHelper helper = new ViewAnimatorHelper();
        // The helper is initialised with the current activity from AppContext, whereas
        // startLoading passes this.
        helper.init(AppContext.getCurrentActivity());
        helper.target = binding.closeView;
        helper.interpolator = new LinearInterpolator();
        helper.listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {


                ViewAnimatorHelper helper = new ViewAnimatorHelper();
                helper.init(AppContext.getCurrentActivity());
                helper.target = binding.closeView;
                helper.interpolator = new LinearInterpolator();
                helper.listener = new AiPptShowAnimationEndListener(AiPPTShowActivity.this);
                helper.addTranslationXAnimator(0,
                        Float.parseFloat("" + binding.closeView.getMeasuredWidth()),
                        0);
                // Stored so onDestroy can also cancel the return leg.
                tipReturnAnimator = helper.createAndStartAnimation(8000);

            }
        };
        // The text moves by exactly its own measured width, so its far end can come into view.
        helper.addTranslationXAnimator(0, 0, -binding.closeView.getMeasuredWidth());
        this.tipScrollAnimator = helper.createAndStartAnimation(8000);
    }

    /**
     * Animates translationY from minus the tip's height to 0 over 500 ms; getHeight is read at
     * call time, so a tip not yet laid out moves 0 px.
     */
    public final void slideTipIn(RelativeLayout tip) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(tip, "translationY", -tip.getHeight(), 0);
        animator.setDuration(500);
        animator.start();
        tipVisible = true;
    }

    /**
     * Mirror of slideTipIn: moves the tip up by its own height so it sits just above its laid-out
     * position.
     */
    public final void slideTipOut(RelativeLayout tip) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(tip, "translationY", 0, -tip.getHeight());
        animator.setDuration(500);
        animator.start();
        tipVisible = false;
    }

    /**
     * Shows the loading layout with a spinning icon, then runs a script that yields 1 only when
     * both elements exist, the loading dialog has display none and the slide show container has no
     * aria-hidden attribute, otherwise 0; ElementVisibilityCallback gets that result.
     */
    public final void startLoading(){
        // Guard so repeated calls do not stack spinners or page checks while loading is already on
        // screen.
        if(binding.makingLayout.getVisibility() == View.VISIBLE){
            Log.d("ppt","loading展示中");
            return;
        }
        //展示loading
        binding.makingLayout.setVisibility(View.VISIBLE);
        ViewAnimatorHelper helper = new ViewAnimatorHelper();
        helper.init( this);
        helper.target = binding.iconImage;
        // A 0 to 360 rotation repeated forever with a linear interpolator gives a steady spin;
        // nothing in this method stops it.
        helper.repeatCount = ValueAnimator.INFINITE;
        helper.addRotationAnimator(1000,0,360);
        helper.interpolator = new LinearInterpolator();
        helper.startAnimation(0);
        ((WebView) binding.contentView).evaluateJavascript("function isElementVisible(loadElementId,contentelementId) {" +
                "    var loadElement = document.getElementById(loadElementId);" +
                "    var contentElement = document.getElementById(contentelementId);" +
                "    if (!loadElement) return 0;" +
                "    if (!contentElement) return 0;" +
                "    if (loadElement.style.display == 'none' && contentElement.getAttribute('aria-hidden') == null){" +
                "       return 1;" +
                "    }" +
                "    return 0;" +
                "}" +
                "isElementVisible('modal-dialog-page-container-globalLoadingDialog','SlideShowView-page-container');", new ElementVisibilityCallback(this));
    }





    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }



    /**
     * Depends on the binding built by inflateContentView.
     */
    @Override
    public final void initViews() {
        tipVisible = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制设置为横屏

        // Read before the page load below, which encodes it into the viewer URL.
        AiPPTShowActivity.pptOssUrl = getIntent().getStringExtra("ppt_oss_url");
        String fileName = getIntent().getStringExtra("ppt_name");
        pageIndex = 0;
        ((TextView) binding.videoView).setText(fileName);
        binding.hintText.setVisibility(View.GONE);

        // These five views share onClick, which tells them apart by identity.
        binding.tagImage.setOnClickListener(this);
        binding.successLayout.setOnClickListener(this);
        binding.manageLayout.setOnClickListener(this);
        binding.progressView.setOnClickListener( this);
        binding.coverImage.setOnClickListener( this);

        FileUtils.getQuatetorDir(this, "ai_ppt");
        UserManage.getUserCode();

        ((WebView) binding.contentView).setScrollbarFadingEnabled(true);
        ((WebView) binding.contentView).setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        ((WebView) binding.contentView).setHorizontalScrollBarEnabled(false);
        ((WebView) binding.contentView).getSettings().setDisplayZoomControls(false);

        WebSettings webSettings = ((WebView) binding.contentView).getSettings();
        // Required because each step, the end check and the loading check all run through
        // evaluateJavascript.
        webSettings.setJavaScriptEnabled(true);                   //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);    //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);                   //启用DOM storage API功能

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Replaces the LOAD_DEFAULT set just before, so this setting is the one in effect.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);               //就是不使用缓存，从网络上获取数据。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); //页面布局结构
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        ((WebView) binding.contentView).setWebChromeClient(new AiPptShowChromeClient(this));
        ((WebView) binding.contentView).setWebViewClient(new AiPptShowWebClient(this));
        // The file URL is appended after src=, encoded as a query value.
        ((WebView) binding.contentView).loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(AiPPTShowActivity.pptOssUrl));
        // An UNSPECIFIED width spec lets the tip text measure at its full natural width, which
        // goToNextStep compares with the screen width.
        binding.closeView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY);
        // Started right after the load call so the spinner covers the page while it loads.
        startLoading();

        binding.headerLayout.setOnTouchListener(new TouchListener(this, 1));
        binding.seekBar.setOnTouchListener(new AiPptShowTouchListener(this));
    }


    /**
     * Looks up each required view in turn; id always holds the last ID tried, so when a lookup
     * returns null the exception names that view's resource.
     */
    @Override
    public final View inflateContentView() {
        View bindingView = getLayoutInflater().inflate(R.layout.activity_ai_pptshow, null, false);
        int id = R.id.c_finish_page;
        ConstraintLayout finishPageLayout = (ConstraintLayout) ViewFinder.findView(id, bindingView);
        if (finishPageLayout != null) {
            id = R.id.c_loading;
            ConstraintLayout loadingLayout = (ConstraintLayout) ViewFinder.findView(id, bindingView);
            if (loadingLayout != null) {
                id = R.id.c_next_last;
                ConstraintLayout nextLastLayout = (ConstraintLayout) ViewFinder.findView(id, bindingView);
                if (nextLastLayout != null) {
                    id = R.id.c_wbv_move_ev;
                    ConstraintLayout moveEventLayout = (ConstraintLayout) ViewFinder.findView(id, bindingView);
                    if (moveEventLayout != null) {
                        id = R.id.img_close_page;
                        ImageView closePageImage = (ImageView) ViewFinder.findView(id, bindingView);
                        if (closePageImage != null) {
                            id = R.id.img_loading;
                            ImageView loadingImage = (ImageView) ViewFinder.findView(id, bindingView);
                            if (loadingImage != null) {
                                id = R.id.img_tip_close;
                                ImageView tipCloseImage = (ImageView) ViewFinder.findView(id, bindingView);
                                if (tipCloseImage != null) {
                                    id = R.id.music_tz_white;
                                    ConstraintLayout musicLayout = (ConstraintLayout) ViewFinder.findView(id, bindingView);
                                    if (musicLayout != null) {
                                        id = R.id.ppt_webview;
                                        WebView webView = (WebView) ViewFinder.findView(id, bindingView);
                                        if (webView != null) {
                                            id = R.id.rl_web_top_layout;
                                            RelativeLayout webTopLayout = (RelativeLayout) ViewFinder.findView(id, bindingView);
                                            if (webTopLayout != null) {
                                                id = R.id.tv_finish_content;
                                                TextView finishContentText = (TextView) ViewFinder.findView(id, bindingView);
                                                if (finishContentText != null) {
                                                    id = R.id.tv_l_tip;
                                                    TextView leftTipText = (TextView) ViewFinder.findView(id, bindingView);
                                                    if (leftTipText != null) {
                                                        id = R.id.tv_last;
                                                        TextView lastText = (TextView) ViewFinder.findView(id, bindingView);
                                                        if (lastText != null) {
                                                            id = R.id.tv_next;
                                                            TextView nextText = (TextView) ViewFinder.findView(id, bindingView);
                                                            if (nextText != null) {
                                                                id = R.id.tv_power_point_name;
                                                                TextView pptNameText = (TextView) ViewFinder.findView(id, bindingView);
                                                                if (pptNameText != null) {
                                                                    id = R.id.tv_tip;
                                                                    TextView tipText = (TextView) ViewFinder.findView(id, bindingView);
                                                                    if (tipText != null) {
                                                                        id = R.id.v_tip_bg;
                                                                        ConstraintLayout tipBgLayout = (ConstraintLayout) ViewFinder.findView(id, bindingView);
                                                                        if (tipBgLayout != null) {
                                                                            // The root is cast to ConstraintLayout, returned as
                                                                            // the content view and passed as the binding's first
                                                                            // argument.
                                                                            ConstraintLayout rootView = (ConstraintLayout) bindingView;
                                                                            binding = new VideoPageBinding(
                                                                                    rootView,
                                                                                    finishPageLayout,
                                                                                    loadingLayout,
                                                                                    nextLastLayout,
                                                                                    moveEventLayout,
                                                                                    closePageImage,
                                                                                    loadingImage,
                                                                                    tipCloseImage,
                                                                                    musicLayout,
                                                                                    webView,
                                                                                    webTopLayout,
                                                                                    finishContentText,
                                                                                    leftTipText,
                                                                                    lastText,
                                                                                    nextText,
                                                                                    pptNameText,
                                                                                    tipText,
                                                                                    tipBgLayout
                                                                                    );
                                                                            return rootView;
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
                    }
                }
            }
        }
        // Reached only when one of the lookups above returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(bindingView.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // Cleared first so no queued step or message touches the WebView after it is destroyed
        // below.
        handler.removeCallbacksAndMessages(null);
        ((WebView) binding.contentView).loadUrl("about:blank");


        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which for
        // the first leg would start the return leg during teardown.
        if (tipScrollAnimator != null) {
            (this.tipScrollAnimator).removeAllListeners();
            (this.tipScrollAnimator).cancel();
        }

        if (tipReturnAnimator != null) {
            (this.tipReturnAnimator).removeAllListeners();
            (this.tipReturnAnimator).cancel();
        }

        ((WebView) binding.contentView).destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only page states 3, 5, 6 and 7 report RESULT_OK to the caller; the key still goes to
            // the superclass, so the usual back handling follows either way.
            if (pageState == 3 || pageState == 5 || pageState == 6 || pageState == 7) {
                setResult(Activity.RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, not only this one,
     * while the screen is hidden.
     */
    @Override
    public final void onPause() {
        ((WebView) binding.contentView).pauseTimers();
        super.onPause();
    }

    /**
     * Restores the timers paused in onPause before the screen becomes visible again.
     */
    @Override
    public final void onResume() {
        ((WebView) binding.contentView).resumeTimers();
        super.onResume();
    }


}
