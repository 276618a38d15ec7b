/*
 * Runs app start-up. Once the privacy terms are agreed, initViews marks the guide as finished,
 * deletes video rows whose taskId is -1 and sends the ad-type request. That request's callback
 * calls startAfterDelay, which enters straight away if the application has finished initialising,
 * or otherwise starts a polling loop on messageHandler that waits up to about 3 seconds.
 * enterMainOrGuide opens MainActivity or GuideActivity based on registration and then finishes the
 * splash screen.
 */
package com.belmevel.quatetor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.SilentCallback;
import app.db.DaoSessionFactory;
import launcher.ActivityLauncher;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopProtocol;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.SpConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.greendao.AbstractDao;

/**
 * 启动页，承担隐私协议确认、首次初始化以及进入业务页前的过渡展示。
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseBindActivity<BasePresenter> implements PopProtocol.AgreeListener {

    /**
     * Message code shared by startAfterDelay, the handler's own re-posts and the removeMessages
     * call in releaseData.
     */
    private static final int MSG_SPLASH_TIMEOUT = 12251724;
    /**
     * Set in initViews and used by enterMainOrGuide to filter out funnel events that were already
     * reported.
     */
    public FunnelEventReporter mediaHelper;

    /**
     * 轮询等待应用初始化完成；累计等待达到 3 秒后不再等待，并上报等待结果与耗时。
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SPLASH_TIMEOUT) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // Each message's obj holds its send time in milliseconds. The gap to now is added
                // to totalWaitTime, so the total counts the real delay rather than the nominal 100
                // ms.
                final long oaidTime = System.currentTimeMillis() - TypeUtils.castToLong(msg.obj);
                totalWaitTime = totalWaitTime + oaidTime;
                // Init completion is checked first, so a message that arrives past 3000 ms with
                // init done still reports isSuccess 1.
                if (IApplication.isInitDone) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("isSuccess", "1");
                    params.put("useTime", totalWaitTime + "");
                    UserManage.initOaid(SplashActivity.this,params);
                    totalWaitTime = 0;
                    enterMainOrGuide();
                } else if (totalWaitTime >= 3000) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // Example: if each poll takes about 100 ms, roughly 30 polls pass before the
                    // total reaches 3000 and start-up goes on without init.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("isSuccess", "0");
                    params.put("useTime", totalWaitTime + "");
                    UserManage.initOaid(SplashActivity.this,params);
                    totalWaitTime = 0;
                    enterMainOrGuide();
                } else {
                    // Neither condition is met, so a new message stamped with the current time is
                    // posted 100 ms later and the loop continues.
                    Message message = new Message();
                    message.what = MSG_SPLASH_TIMEOUT;
                    message.obj = Long.parseLong(System.currentTimeMillis() + "");
                    messageHandler.sendMessageDelayed(message, 100);
                }
            }
        }
    };

    /**
     * Reset to 0 on both exits of the loop, so a later wait starts from zero.
     */
    public long totalWaitTime;

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558547, null, false);
        // Only this image view is required; if it is absent, the exception names its resource.
        if ((ImageView) ViewFinder.findChildView(2131363760, view) == null) {
            String resourceName = view.getResources().getResourceName(2131363760);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return (ConstraintLayout) view;
    }

    /**
     * 未同意隐私协议时弹出协议弹窗；已同意则完成本地初始化并请求 OPPO AIA 产品类型。
     */
    @Override
    public final void initViews() {
        mediaHelper = FunnelEventReporter.getInstance();
        boolean isAgree = SpConfig.getPrefs().getBoolean("protocol_agree", false);
        if (!isAgree) {
            final PopProtocol popProtocol = new PopProtocol(this);
            // Returning here holds back everything below until onProtocolAgreed stores the flag
            // and calls this method again.
            popProtocol.agreeListener = this;
            popProtocol.showPopupWindow();
            return;
        }
        ActivityLauncher.init(this, this);
        // fake_guide is reported only while the flag is still false. The flag is then set and
        // saved, so later launches skip the report.
        if (!UserManage.getUserBean().hadGuideFinish) {
            UserManage.reportLogWithParam(this,"fake_guide", "&msg=app_exit_guide");
        }
        UserManage.getUserBean().hadGuideFinish = true;
        UserManage.saveUserBean();
        // 清理数据库中 taskId 为 -1 的视频记录
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao videoListEntityDao = GreenDaoMigrator.daoSession.videoListEntityDao;
        List<VideoListEntity> videoList = videoListEntityDao.loadAll();
        for (VideoListEntity entity : videoList) {
            // The comparison is against the string "-1", so a null taskId is skipped. Every
            // matching record is deleted.
            if (String.valueOf(-1).equals(entity.taskId)) {
                videoListEntityDao.delete(entity);
            }
        }
        //获取 OPPO AIA 产品类型
        fetchOppoAdType();
    }

    /** Called by PopProtocol on agree: stores the agreement, then runs the start-up initViews skipped. */
    public final void onProtocolAgreed() {
        SpConfig.getPrefs().edit().putBoolean("protocol_agree", true).apply();
        initViews();
    }

    /**
     * 异步请求 OPPO AIA 产品类型。
     * 请求前先将类型重置为 0，返回码为 1 时才写入服务端返回的类型。
     */
    public final void fetchOppoAdType() {
        AuditUtils.oppoAdType = 0;
        Request request = new Request.Builder()
                .url("https://callback.demo-app.example/service/oppoaia")
                .post(RequestBody.create("",
                        MediaType.parse("application/json")))
                .build();
        // The call is enqueued asynchronously; OppoAiaCallback receives the reply on OkHttp's
        // callback thread and drives start-up from there.
        OkHttpClient client = DataService.getOkHttpClientDefineDuration(5000L);
        Call call = client.newCall(request);
        call.enqueue(new OppoAiaCallback(this));

    }

    /**
     * 清空漏斗上报单例。
     */
    @Override
    public final void releaseData() {
        FunnelEventReporter.instance = null;
        // Dropping pending poll messages stops the handler from calling enterMainOrGuide after
        // release.
        messageHandler.removeMessages(MSG_SPLASH_TIMEOUT);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(SplashActivity.this);
    }

    @Override
    public final void initData() {
    }

    public final void enterMainOrGuide() {
        Request request1 = new Request.Builder()
                .url("https://app.demo-app.example/papp/ai_video/query_risk_words")
                .get()
                .build();

        OkHttpClient client1 = DataService.getOkHttpClient();
        // The request is enqueued with SilentCallback, and nothing here waits for its reply.
        client1.newCall(request1).enqueue(new SilentCallback());
        // 已注册用户直接进入首页，否则进入引导页
        boolean isShowGuide = false;
        // Registered means either the user bean's is_register flag or a stored register time above
        // 0; only registered users take the MainActivity branch.
        boolean isRegistered = UserManage.getUserBean().is_register || SpConfig.getRegisterTimeMillis()>0;
        if (isRegistered) {
            isShowGuide = true;
        }

        if (isShowGuide) {
            //跳转到首页
            MainActivity.start(SplashActivity.this);
            List<FunnelEventReporter.FunnelItem> items = new ArrayList<>();
            items.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1623, 1));
            items.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1624, 1));
            // Both funnel items go through getUnreportedEventIds before reportEventBatch, so IDs
            // that were already reported are dropped.
            String items1 = mediaHelper.getUnreportedEventIds(items);  //过滤上报
            FunnelEventReporter.reportEventBatch(items1);
        } else {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        }
        // Both branches finish the splash activity after starting the next screen.
        finish();
    }

    // 初始化已完成则直接进入，否则每 100ms 轮询一次初始化状态
    public static void startAfterDelay(SplashActivity splashActivity) {
        // If init is already done, enterMainOrGuide runs on the calling thread, which for
        // OppoAiaCallback is OkHttp's callback thread; otherwise the wait moves to the main-looper
        // handler.
        if (IApplication.isInitDone) {
            splashActivity.enterMainOrGuide();
        } else {
            SystemClock.elapsedRealtime();
            Message message = new Message();
            message.what = MSG_SPLASH_TIMEOUT;
            // obj carries the send time, which handleMessage subtracts from the current time.
            message.obj = Long.parseLong(System.currentTimeMillis() + "");
            splashActivity.messageHandler.sendMessageDelayed(message, 100);
        }
    }

}
