/*
 * Runs the first guide screen. initData posts an encrypted attribution request. On success, the
 * callback saves the returned attribution on the user record and reports funnel events; on error,
 * it reports the failure and restarts attribution. If building the request throws, loading is
 * hidden and a fallback screen is shown, where step layouts animate from currentIndex.
 * handleFinalAnimation and the next button both lead to navigateToNextPage, which picks the second
 * guide activity from the stored ad type and closes this one. countTracker is state shared across
 * calls: requestAttribution sets it, and the callback and reportAttributionAd read it.
 */
package com.belmevel.quatetor.ui.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.async.UiTaskRunnable;
import binding.GuideBinding;
import app.dispatch2.MultiActionTask;
import app.lifecycle.ViewModelFactory;
import app.guide.GuideIntroObserver;
import app.guide.GuideStepAnimListener;
import app.guide.PlayGuideObserver;
import app.http.HttpRequest;
import app.lorrotor.TaskConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.viewmodel.GuideViewModel;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.UserCodeManager;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;

import org.json.JSONObject;

public class GuideActivity extends BaseBindActivity<BasePresenter> implements Contact.UserInfoDataView {

    /**
     * Index into layouts of the step that startIntroAnimation animates. It starts at 0; past the
     * end of the list, the last layout is used.
     */
    public int currentIndex = INITIAL_INDEX;
    public static final int INITIAL_INDEX = 0;
    public GuideBinding binding;
    /**
     * Raw list of the step LinearLayouts. It stays null until showFallbackUi fills it, and
     * startIntroAnimation casts its items back to LinearLayout.
     */
    public ArrayList layouts;
    public FunnelEventReporter adCounter;

    /**
     * Assigned in requestAttribution. reportAttributionAd and the success callback read it, so
     * they depend on that request having started.
     */
    public FunnelEventReporter countTracker;

    /**
     * Created in initViews. The success callback calls reportAttribution on it, so it must be set
     * before a success response is handled.
     */
    public GuideViewModel viewModel;

    @Override
    public final void releaseData() {
        // A null token removes every pending callback and message on the print text's own handler,
        // so queued print steps do not run after release.
        binding.stepPrintText.printHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void initViews() {
        adCounter = FunnelEventReporter.getInstance();

        // ViewModelProvider keeps the same GuideViewModel instance for this activity across
        // configuration changes; the factory decides how it is built.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(GuideViewModel.class);
        // Both observers are bound to this activity's lifecycle: they get updates only while it is
        // active and are removed when it is destroyed.
        viewModel.guideInfo.observe(this, new PlayGuideObserver(this));

        viewModel.attributionResult.observe(this, new GuideIntroObserver(this));
        // 获取 OnBackPressedDispatcher 并添加回调
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // The callback is enabled and does nothing, so back presses are consumed while this screen
        // is shown.
        BackPressCallback callback = new BackPressCallback();
        dispatcher.addCallback(callback);
    }

    /**
     * Bound to the main looper, so navigateToNextPage, which starts an activity and calls finish,
     * runs on the UI thread whichever thread sent the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only this message code leads to navigation; any other message gets just the base
            // handling.
            if (msg.what == 3041909) {
                navigateToNextPage();
            }
        }

    };


    /** After the last step layout: goes on to the next page through the handler, unless next already has. */
    public final void handleFinalAnimation() {
        // Skipped once the activity is finishing, for example after navigateToNextPage has already
        // called finish, so no second navigation is queued.
        if (!isFinishing()) {
            handler.sendEmptyMessage(3041909);
        }
    }

    /**
     * 跳转到下一步界面
     */
    public final void navigateToNextPage(){
        // Most ad-type branches below also require a paid attribution way; the type 14-or-3 check
        // does not use it.
        boolean adWay = UserManage.isAttributionWayPaid();
        Log.d("dev","attributionAdType="+UserManage.getUserBean().attributionAdType+",isKsOrTouTiao="+adWay);
        // Branches are tried in order and the first match wins. For example, type 9 on a paid way
        // opens SecondZaltaRelGuideActivity, while type 9 on an unpaid way falls through to the
        // play-guide check and then to the organic split.
        if(UserManage.getUserBean().attributionAdType==5&&adWay){
            //音频
            Intent intent = new Intent(this, SecondMusicGuideActivity.class);
            startActivity(intent);
        }  else if(UserManage.isAttributionAdType14Or3()){
            //图生视频
            Intent intent = new Intent(this, SecondImgToVideoGuideActivity.class);
            startActivity(intent);
        }else if(UserManage.getUserBean().attributionAdType==4&&adWay){
            //视频转写
            Intent intent = new Intent(this, SecondVideoRenditionGuideActivity.class);
            startActivity(intent);
        }else if(UserManage.getUserBean().attributionAdType==6&&adWay){
            //ppt
            Intent intent = new Intent(this, SecondPowerPointGuideActivity.class);
            startActivity(intent);
        }else if(UserManage.getUserBean().attributionAdType==2&&adWay){
            //绘画
            Intent intent = new Intent(this, SecondDrawGuideActivity.class);
            startActivity(intent);
        } else if (UserManage.getUserBean().attributionAdType == 9 && adWay) {//图片舞动 // 第二个引导页
            Intent intent = new Intent(this, SecondZaltaRelGuideActivity.class);
            startActivity(intent);
        } else if (UserManage.getUserBean().attributionAdType == 10 && adWay) {//数字人 // 第二个引导页
            Intent intent = new Intent(this, SecondPersonGuideActivity.class);
            startActivity(intent);
        } else if (UserManage.getUserBean().attributionAdType == 11 && adWay) {//AI马赛克 // 第二个引导页
            Intent intent = new Intent(this, SecondAiMosaicEnhanceGuideActivity.class);
            startActivity(intent);
        } else if (UserManage.getUserBean().attributionAdType == 12 && adWay) {//AI唱歌 // 第二个引导页
            Intent intent = new Intent(this, SecondCalnoVikGuideActivity.class);
            startActivity(intent);
        } else if (UserManage.getUserBean().attributionAdType == 13 && adWay) {//AI祝福 // 第二个引导页
            Intent intent = new Intent(this, SecondLorbeVikGuideActivity.class);
            startActivity(intent);
        } else if(UserManage.shouldShowPlayGuide()){
            Intent intent = new Intent(this, SecondPlayGuideActivity.class);
            startActivity(intent);
        }else {
            if (UserManage.isAttributionNotOrganic()) {//非自然量走实验组
                Log.d("dev","实验组");
                Intent intent = new Intent(this, SecondImgToVideoGuideActivity.class);
                startActivity(intent);
            } else {
                Log.d("dev","对照组");
                Intent intent = new Intent(this, SecondGuideActivity.class);
                startActivity(intent);
            }
        }
        // Runs after whichever activity was started, so this screen leaves the back stack and back
        // does not return to it.
        finish();
    }

    /**
     * 按归因广告类型上报漏斗
     */
    public static void reportAttributionAd(GuideActivity activity) {
        // Nothing is reported unless the way is paid. The checks are independent, but one numeric
        // ad type matches at most one of them, and each match reports at step 0. The type-14 check
        // is a separate helper.
        if (UserManage.isAttributionWayPaid()) {
            if (UserManage.getUserBean().attributionAdType == 13) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1772);
            }
            if (UserManage.getUserBean().attributionAdType == 12) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1769);
            }
            if (UserManage.getUserBean().attributionAdType == 11) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1749);
            }
            if (UserManage.getUserBean().attributionAdType == 10) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1703);
            }
            if (UserManage.getUserBean().attributionAdType == 9) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1677);
            }
            if (UserManage.getUserBean().attributionAdType == 6) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1675);
            }
            if (UserManage.getUserBean().attributionAdType == 5) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1672);
            }
            if (UserManage.getUserBean().attributionAdType == 4) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1673);
            }
            if (UserManage.getUserBean().attributionAdType == 3) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1674);
            }
            if (UserManage.getUserBean().attributionAdType == 2) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1676);
            }
            if (UserManage.isAttributionAdType14()) {
                activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1974);
            }
        }
    }

    /**
     * Fades the current step layout in over 300 ms and scales it through 1.0, 1.5, 0.9, 1.1 and
     * back to 1.0 over 400 ms. GuideStepAnimListener receives the animator events. It needs
     * layouts filled by showFallbackUi, because a null list throws here.
     */
    public static void startIntroAnimation(GuideActivity activity) {
        // 设置文字逐个间隔
        activity.binding.stepPrintText.setPrintTimeInterval(30);

        // 先获取当前要动画的视图
        LinearLayout targetView =activity.currentIndex < activity.layouts.size() ? (LinearLayout) activity.layouts.get(activity.currentIndex) : (LinearLayout) activity.layouts.get(activity.layouts.size() - 1);
        // The target above clamps currentIndex to the list. With three layouts, index 1 animates
        // the second, and index 5 falls back to the last one, at index 2.
        ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
        viewAnimatorHelper.init(activity);
        viewAnimatorHelper.target = targetView;
        viewAnimatorHelper.addAlphaAnimator(300,0.0f,1.0f);
        viewAnimatorHelper.addScaleAnimator(400,1.0f, 1.5f, 0.9f, 1.1f, 1.0f);

        viewAnimatorHelper.listener = new GuideStepAnimListener(activity);
        viewAnimatorHelper.startAnimation(0);

    }

    @Override
    public final BasePresenter createPresenter() {
        // A plain BasePresenter bound to this activity; this screen has no presenter of its own.
        return new BasePresenter(this);
    }

    @Override
    public final void initListener() {
        // Both buttons route to onClick, which tells them apart by comparing view identity.
        binding.nextButton.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.nextButton) {
            // Navigates at once, without the handler message or the isFinishing check used by
            // handleFinalAnimation.
            navigateToNextPage();


        }else if (v==binding.retryButton){
            // Retry repeats the whole request: it shows loading again, rebuilds and encrypts the
            // parameters, and reassigns countTracker.
            requestAttribution();
        }
    }


    @Override
    public final void initData() {
        // The only data load on this screen; everything else follows from the request's callback
        // or its fallback.
        requestAttribution();
    }

    /**
     * Required by Contact.UserInfoDataView; this screen ignores user info results.
     */
    @Override
    public final void onUserInfoResult(UserInfoEntity entity, String respCode, int freeCount, int memberCount) {

    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent container; the root is checked below and returned to the
        // caller.
        View root = getLayoutInflater().inflate(2131558503, null, false);
        // 逐个查找必需的控件，缺失时抛出异常
        int id = 2131361819;
        // Labeled block: each failed lookup breaks out to the throw. Because id is reassigned
        // before every lookup, the message names the resource that was missing.
        missing:
        {
            QuateTorPrinterEditText printText1 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
            if (printText1 == null) {
                break missing;
            }
            id = 2131361833;
            QuateTorPrinterEditText printText2 = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
            if (printText2 == null) {
                break missing;
            }
            id = 2131362345;
            ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layout == null) {
                break missing;
            }
            id = 2131362731;
            ImageView image1 = (ImageView) ViewFinder.findChildViewById(id, root);
            if (image1 == null) {
                break missing;
            }
            id = 2131362792;
            ImageView image2 = (ImageView) ViewFinder.findChildViewById(id, root);
            if (image2 == null) {
                break missing;
            }
            id = 2131363118;
            LinearLayout linear1 = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linear1 == null) {
                break missing;
            }
            id = 2131363131;
            // Checked only for presence; this view is required but not passed into the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missing;
            }
            id = 2131363141;
            LinearLayout linear2 = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linear2 == null) {
                break missing;
            }
            id = 2131363170;
            LinearLayout linear3 = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linear3 == null) {
                break missing;
            }
            id = 2131363220;
            LottieAnimationView lottie1 = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
            if (lottie1 == null) {
                break missing;
            }
            id = 2131363232;
            LottieAnimationView lottie2 = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
            if (lottie2 == null) {
                break missing;
            }
            id = 2131364538;
            TextView label1 = (TextView) ViewFinder.findChildViewById(id, root);
            if (label1 == null) {
                break missing;
            }
            id = 2131364540;
            TextView label2 = (TextView) ViewFinder.findChildViewById(id, root);
            if (label2 == null) {
                break missing;
            }
            // Reached only when every lookup succeeded. The root itself is cast to
            // ConstraintLayout, so a root of another type throws ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new GuideBinding(rootLayout, printText1, printText2, layout, image1, image2,
                    linear1, linear2, linear3, lottie1, lottie2, label1, label2);
            return rootLayout;
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }


    /**
     * 发送注册接口
     * 归因接口
     */
    public final void requestAttribution() {
        Log.d("dev","开始请求归因接口");
        try {
            long current =  System.currentTimeMillis();
                // Loading is shown before any step that can throw, so the catch below can hide it
                // again.
                showLoading();
                // 构建请求参数
                JSONObject params = AttributionHelper.buildReportParams(this);
                // The JSON parameters are sent only in AES-encrypted form, as the param field of
                // the request body.
                String encryptedData = AttributionHelper.encryptAes(params.toString());
                // 初始化计数器
                countTracker = FunnelEventReporter.getInstance();
                // countTracker is assigned before the callback is created, so the callback can
                // report through it; its funnel ids go into the body as countIds.
                String funnelStr = countTracker.getFunnelIds();
                // 构建请求URL和请求体
                String requestBody = "param=" + encryptedData + "&appCode=quatetor&localtestid=0&countIds="+funnelStr;
                // The query string carries the user code, channel, version code, stored device
                // identifiers and build properties 1 and 2.
                String urlParams = "?userCode=" + UserManage.getUserCode() + "&channel="+ NetworkUtils.getChannel()
                        + "&versioncode=" + NetworkUtils.getVersionCode(this) + "&oaidmd5=" + UserCodeManager.getDiaoFromPrefs(this) + "&oaid2="+ SpConfig.getXinTongYuanOaid() + "&macmd5=" + UserCodeManager.getStoredMac(this) + "&brand=" + NetworkUtils.getBuildProp(1) + "&model=" + NetworkUtils.getBuildProp(2) + "&acode=quatetor";
                // The request is posted with a LoadCallback that holds this activity; the response
                // is handled there, not in this method.
                String url = "https://callback.service.example/service/attributioninit" + urlParams;

                // 发送请求
                HttpRequest.post(url, requestBody, new LoadCallback(this));
        }catch (Exception e){
            e.getMessage();
            // Any exception while building or posting falls back locally: loading is hidden and
            // the fallback screen shown, without the server error reporting that LoadCallback
            // does.
            hideLoading();
            showFallbackUi();
        }
    }

    // 显示备用UI的方法
    public final void showFallbackUi() {
        // 调整控件可见性
        binding.introLayout.setVisibility(View.GONE);
        binding.fallbackLayout.setVisibility(View.VISIBLE);
        // 设置文案
        binding.fallbackPrintText.setTextNeedPrint(getString(R.string.printer_content_v3, getString(R.string.app_name)));

        // 显示动画视图布局
        binding.fallbackLottie.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.VISIBLE);

        // 初始化线性布局列表
        layouts = new ArrayList<>();
        // The list is rebuilt in step order on every call, so currentIndex 0, 1 and 2 map to the
        // first, second and third step layouts.
        layouts.add(binding.firstStepLayout);
        layouts.add(binding.secondStepLayout);
        // The delayed task below is queued on the same main handler 500 ms later, so it runs after
        // this method returns, when layouts is already filled.
        layouts.add(binding.thirdStepLayout);

        // 启动印机动画（延迟500ms）
        handler.postDelayed(new SwitchActionRunnable(3,this), 500);

        // 创建透明度动画
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // The Lottie view fades in over 1000 ms while its own animation plays; this view Animation
        // changes only how the view is drawn, not its alpha property.
        alphaAnimation.setDuration(1000);

        // 开始动画并播放Lottie动画
        binding.fallbackLottie.startAnimation(alphaAnimation);
        binding.fallbackLottie.playAnimation();
    }

    /**
     * Result of the attribution request: success stores the attribution and routes on, failure
     * reports it, shows the fallback screen and restarts attribution.
     */
    public static final class LoadCallback implements HttpRequest.HttpCallback {
        /**
         * Strong reference to the activity, used for UI calls, countTracker and viewModel.
         */
        public final GuideActivity activity;

        public LoadCallback(GuideActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String data) {
            try {
                long endtimes = System.currentTimeMillis();
                Log.d("dev", "initConfigUrl=" + data);
                JSONObject jsonObject = new JSONObject(data);
                // code, msg and result are all required, even on the non-success branch; a missing
                // key throws JSONException into the catch below.
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                // Only the string "1" counts as success; any other code goes to the error branch.
                if ("1".equals(code)) {
                    UserBean userBean = UserManage.getUserBean();
                    // result is itself a JSON string and is parsed again; every field read below
                    // is required, so a missing one throws into the catch.
                    JSONObject resultResult = new JSONObject(result);
                    userBean .reportState = resultResult.getInt("reportStatus");
                    int isOpenRealName = resultResult.getInt("isOpenRealName");
                    int isFirstCity = resultResult.getInt("isFirstCity");
                    String acsUserId = resultResult.getString("acs_userid");
                    int testFlag = resultResult.getInt("testFlag");
                    int activeTestId = resultResult.getInt("activeTestId");
                    int attributionWay = resultResult.getInt("attributionWay");
                    int aiType = resultResult.getInt("aiType");
                    long acs_reg_time = resultResult.getLong("acs_reg_time");
                    userBean.userLogId= resultResult.getLong("userID");
                    // switchAbTest is true only when test1190 equals 1.
                    userBean.switchAbTest = resultResult.getInt("test1190") == 1;
                    SpConfig.setUserLocation(isFirstCity == 1);
                    UserManage.setAbTestInfo(testFlag,attributionWay,activeTestId);
                    // audit inverts the flag: isOpenRealName 1 gives audit 0, and any other value
                    // gives 1.
                    int audit = isOpenRealName == 1 ? 0 : 1;
                    SpConfig.getPrefs().edit().putInt("audit",audit).apply();
                    userBean .registerTime=acs_reg_time;
                    userBean .userCode=acsUserId;

                    SpConfig.getPrefs().edit().putLong("register_time_millis",acs_reg_time).apply();
                    userBean.is_register=true;

                    userBean.attributionAdType =aiType;
                    // attributionAdType is set before the save, so the later navigation and funnel
                    // reports read the new type.
                    UserManage.saveUserBean();

                    // The same eight funnels are reported at step 0 on every successful
                    // attribution.
                    activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1620);
                    activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1617);
                    activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1618);
                    activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1619);
                    activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1623);
                    activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1624);
                    activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1625);
                    activity.countTracker.reportEvent(0, FunnelEventReporter.funnelId1626);

                    // viewModel must already exist from initViews when this runs; loading is
                    // hidden only after it returns.
                    activity.viewModel.reportAttribution(activity);
                    activity.hideLoading();
                } else {
                    // For a non-success code, the error is reported with code 0
                    // whatever the server sent. As on the other failure paths, loading
                    // is hidden and the fallback screen shown; attribution is then
                    // restarted through AttributionHelper.
                    UserManage.reportRequestErrorWithExtra("attributioninit", msg,"&code="+0);
                    activity.runOnUiThread(new UiTaskRunnable(this, 19, null));
                    // The previous attribution callback is cleared before attribution starts again
                    // with the first-start config.
                    AttributionHelper.attributionCallback = null;
                    AttributionHelper.startAttribution(TaskConfig.FirstStartApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception goes to the same UI task used by the non-success branch and is
                // then reported with "&error=try"; attribution is not restarted on this path.
                activity.runOnUiThread(new UiTaskRunnable(this, 19, e));
                String errorMsg = e.toString();
                UserManage.reportRequestErrorWithExtra("attributioninit", e.getMessage(),"&error=try");
            }


        }

        @Override
        public void onError(int code, String errorMsg) {
            Log.e("dev", "注册接口 catch 异常：" + code+"_"+ errorMsg);

            // Transport errors are reported with the real code, unlike the non-success branch of
            // onSuccess, which always sends 0.
            UserManage.reportRequestErrorWithExtra("attributioninit", errorMsg,"&code="+code);
            // runOnUiThread runs the task at once when already on the main thread, and queues it
            // there otherwise.
            activity.runOnUiThread(new MultiActionTask(code, 1, this, errorMsg));
            // Messages longer than 100 characters are cut for the log. A 250-character message
            // keeps characters 0 to 99, and null passes through unchanged.
            String errorMsg2 = errorMsg!=null&&errorMsg.length()>100?errorMsg.substring(0,100) : errorMsg;

            String logParam = "&message=" + NetworkUtils.urlEncode(errorMsg2)+
                    "&errorType=0";
            UserManage.reportLogWithParam(activity, "attribution_fail",logParam);
            // As in the non-success branch, the callback is cleared and attribution restarted with
            // the first-start config.
            AttributionHelper.attributionCallback = null;
            AttributionHelper.startAttribution(TaskConfig.FirstStartApp );
        }
    }
}
