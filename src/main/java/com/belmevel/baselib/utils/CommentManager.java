/*
 * Decides when to ask the user for an app store review and opens a store page for it.
 * checkAndShowCommentPop drops flagged, audit-blocked and already-commented users, passes only on
 * launch counts 2, 5 and 10, then picks a path by VIP status, hour and connectivity. On that path
 * it either hands one of three runnables to a shared executor or posts a pop-up to the main thread
 * directly. openAppMarket records the comment before choosing a brand-specific store intent, with
 * a generic market link as fallback, and the two static HTTP methods post the channel to a remote
 * service through the shared OkHttp client.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.belmevel.baselib.entities.AuditWay;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Executor;

import app.core.AppContext;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 功能简介：应用评论管理器，采用单例模式（双重校验锁定）。
 * 主要功能方法：
 * 1. getInstance()：单例获取方法。
 * 2. checkAndShowCommentPop()：检查启动次数等条件并显示评论弹窗。
 * 3. openAppMarket()：跳转到应用市场评论页面（处理OPPO、VIVO、华为、荣耀等）。
 * 4. reportComment()：华为渠道评论上报。
 * 5. isCommentEnabled()：同步查询服务端评论开关接口，返回是否展示评论入口。
 * 6. getVersionCode(Activity, String)：获取指定包名的 VersionCode。
 */
public final class CommentManager {
    /**
     * volatile lets other threads see a fully built instance once the double-checked locking in
     * getInstance publishes it.
     */
    public static volatile CommentManager instance;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取CommentManager实例（双重校验锁定）
     */
    public static CommentManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CommentManager.class) {
                if (instance == null) {
                    instance = new CommentManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查启动次数并决定是否显示评论弹窗
     */
    public final void checkAndShowCommentPop() {
        // Users flagged by SpConfig.isUserLocation (first-tier city) or blocked by the audit check never get the prompt.
        // Everyone else is skipped only once they have commented.
        if (!(SpConfig.isUserLocation() || UserManage.isAuditBlocked(AuditWay.Audit))) {
            if (UserManage.getUserBean().hadCommented) {
                return; // 已评论
            }
        } else {
            return;
        }

        // Only the 2nd, 5th and 10th app entries get past this line; a count of 3, for example,
        // returns at once.
        int appStatisticsCount = UserManage.getUserBean().appEnterCount;
        if (appStatisticsCount != 2 && appStatisticsCount != 5 && appStatisticsCount != 10) return;

        boolean isVip = UserManage.isVip();
        // HOUR_OF_DAY is 0–23 in the device's local time, so the non-VIP daytime window below
        // covers hours 7 through 20.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Executor executor = ExecutorHolder.getInstance().getExecutor();
        // VIP users take the same path at any hour: a runnable on the executor when online, the
        // pop-up at once when offline.
        if (isVip) {
            if (NetworkUtils.isNetworkConnected()) {
                executor.execute(new PollRunnable(this, 0));
            } else {
                showCommentPop(0);
            }
        } else {
            // 非会员
            if (hour >= 7 && hour < 21) {
                if (NetworkUtils.isNetworkConnected()) {
                    executor.execute(new RetryRunnable(this, 0));
                } else {
                    showCommentPop(0);
                }
            } else {
                // Outside the daytime window, offline non-VIP users get the star-rating pop-up
                // instead of the normal one.
                if (NetworkUtils.isNetworkConnected()) {
                    executor.execute(new DeferRunnable(this, 0));
                } else {
                    showStarCommentPop(0);
                }
            }
        }
    }

    /**
     * 显示评论弹窗的具体实现
     *
     * @param count 检查次数
     */
    public final void showCommentPop(int count) {
        Application application = ActivityRegistry.getInstance().application;
        Executor executor = ContextCompat.getMainExecutor(application);
        // The pop-up is built through the application's main executor, so this method can be
        // called from the executor's worker threads; the log tag carries the count, e.g.
        // "show_comment_pop_0".
        executor.execute(new PopRunnable(this, application, 1));
        UserManage.reportLog(application, "show_comment_pop_" + count);
    }

    public final void showStarCommentPop(int count) {
        Application application = ActivityRegistry.getInstance().application;
        UserManage.getUmChannel();
        Executor executor = ContextCompat.getMainExecutor(application);
        // Differs from showCommentPop only in the PopRunnable argument (0 instead of 1) and the
        // log tag.
        executor.execute(new PopRunnable(this, application, 0));
        UserManage.reportLog(application, "show_star_comment_pop_" + count);
    }

    /**
     * 打开应用市场进行评论，处理不同品牌手机的市场跳转
     */
    public static void openAppMarket() {
        Activity activity = AppContext.getCurrentActivity();
        // The flag is saved before any store is opened, so the user is not prompted again even if
        // every intent below fails.
        UserManage.getUserBean().hadCommented = true;
        UserManage.saveUserBean();
        String manufacturer = NetworkUtils.getBrand(1);
        try {
            String umChanel = UserManage.getUmChannel();

            // oppo，onePlus
            if (isOppoDevice()) {
                openOppoMarket(activity);
                return;
            }

            if (umChanel.equals("vivo") || manufacturer.equalsIgnoreCase("vivo")) {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName() + "&th_name=need_comment");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.bbk.appstore");
                activity.startActivity(intent);
                return;
            }

            String huaweiChannel = UserManage.getUmChannel();
            String huaweiBrand = NetworkUtils.getBrand(1);
            // This branch and openDefaultMarket are the only paths that call reportComment, which
            // checks the channel and brand again itself.
            if (huaweiChannel.equals("huawei") || huaweiBrand.equalsIgnoreCase("huawei")) {
                // HUAWEI
                Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                intent.setPackage("com.huawei.appmarket");
                intent.putExtra("APP_PACKAGENAME", activity.getPackageName());
                activity.startActivity(intent);
                reportComment();
                return;
            }

            String honorChannel = UserManage.getUmChannel();
            String honorBrand = NetworkUtils.getBrand(1);
            if (honorChannel.equals("honor") || honorBrand.equalsIgnoreCase("honor")) {
                long result = -1;
                Context context = AppContext.getCurrentActivity();
                // The store's version is read only on API 28 and above; on older devices result
                // stays -1, so the details page is always used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.appmarket", PackageManager.GET_ACTIVITIES);
                        result = packageInfo.getLongVersionCode();
                    } catch (Exception e) {
                    }
                }
                // A store at or above this version code gets the comment URI, and anything below
                // it, including a missing store (-1), gets the details URI.
                if (result >= 160036301L) {
                    Uri uri = Uri.parse("market://comment?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.hihonor.appmarket");
                    activity.startActivity(intent);
                } else {
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.hihonor.appmarket");
                    activity.startActivity(intent);
                }
                return;
            }

            // No brand or channel matched, so the generic market link is used.
            openDefaultMarket();
        } catch (Exception e) {
            // Any exception thrown in the branches above, such as a store app that is missing,
            // falls back to the generic market link.
            openDefaultMarket();
            e.printStackTrace();
        }
    }

    /**
     * 判断是否为OPPO/OnePlus设备
     */
    public static boolean isOppoDevice() {
        String umChanel = UserManage.getUmChannel();
        String manufacturer = NetworkUtils.getBrand(1);
        // The channel is compared exactly, while the manufacturer is compared without case against
        // two brand names.
        return umChanel.equals("oppo")
                || manufacturer.equalsIgnoreCase("oppo")
                || manufacturer.equalsIgnoreCase("OnePlus");
    }

    /**
     * 打开默认应用市场
     */
    public static void openDefaultMarket() {
        Activity activity = AppContext.getCurrentActivity();
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Only this generic path adds FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        reportComment();
    }

    /**
     * 启动指定应用市场的Intent
     */
    public static boolean startMarketIntent(Activity activity, Uri uri, String marketPackage) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(marketPackage);
            intent.setData(uri);
            // Returns true once the activity starts without throwing; any exception is printed and
            // gives false.
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取指定包名的VersionCode
     */
    public static long getVersionCode(Activity context, String packageName) {
        try {
            // -1 means the package is not installed, and it is below every threshold used here;
            // installed versions use the long code on API 28+ and the int versionCode before that.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return packageInfo.getLongVersionCode();
                } else {
                    return packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return -1L;
    }

    /**
     * 打开OPPO应用市场
     */
    public static void openOppoMarket(Activity activity) {
        String mUri = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();
        // The newer store package is tried first with the same URI; if neither reports a version
        // of at least 84000, nothing opens, and because openAppMarket returns after this call the
        // generic market is not tried either.
        if (getVersionCode(activity, "com.heytap.market") >= 84000L) {
            startMarketIntent(activity, Uri.parse(mUri), "com.heytap.market");
        } else {
            if (getVersionCode(activity, "com.oppo.market") >= 84000L) {
                startMarketIntent(activity, Uri.parse(mUri), "com.oppo.market");
            }
        }
    }

    /**
     * 上报评论事件到服务器
     */
    public static void reportComment() {
        String umChanel = UserManage.getUmChannel();
        String manufacturer = NetworkUtils.getBrand(1);
        boolean isHuaWeiPhone = umChanel.equals("huawei") || manufacturer.equalsIgnoreCase("huawei");
        // Sends nothing unless the channel or brand matches; otherwise the request is enqueued and
        // its callbacks run on an OkHttp thread, with the response body read and then discarded.
        if (isHuaWeiPhone) {
            OkHttpClient httpClient = DataService.getOkHttpClient();
            String baseUrl = NetworkUtils.getChannel();
            String url = "https://callback.example/service/commentreport";
            RequestBody formBody = new FormBody.Builder()
                    .add("channel", baseUrl)
                    .add("appCode", "YOUR_APP_CODE")
                    .build();
            Request request = new Request.Builder()
                    .post(formBody)
                    .url(url)
                    .build();
            Call call = httpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.getMessage();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    body.string();
                }
            });
        }
    }

    /**
     * 从服务端同步获取评论开关配置。
     */
    public static boolean isCommentEnabled() {
        OkHttpClient httpClient = DataService.getOkHttpClient();
        String baseUrl = NetworkUtils.getChannel();
        String url = "https://callback.example/service/commentconfig";
        RequestBody formBody = new FormBody.Builder()
                .add("channel", baseUrl)
                .add("appCode", "YOUR_APP_CODE")
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url(url)
                .build();
        try {
            Call call = httpClient.newCall(request);
            // execute() blocks until the server answers, so this must be called off the main
            // thread, where Android refuses network calls.
            Response response = call.execute();
            String json = response.body().string();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject result = jsonObject.optJSONObject("result");
            if (result == null) {
                return false;
            }
            // True only when the top-level code is 1 and result.isShow is 1; e.g.
            // {"code":1,"result":{"isShow":0}} gives false, as do a missing result, any other
            // code, or a network or JSON error.
            if (jsonObject.optInt("code") == 1) {
                return result.optInt("isShow") == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
