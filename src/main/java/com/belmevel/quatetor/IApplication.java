package com.belmevel.quatetor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiInspirationPicToPicActivity;
import com.belmevel.quatetor.ui.AiInspirationRalriTraActivity;
import com.belmevel.quatetor.ui.AiInspirationWordsToPicActivity;
import com.belmevel.quatetor.ui.AiViDuImgVideoActivity;
import com.belmevel.quatetor.ui.LoginActivity;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;

import app.lorrotor.PicFunction;
import p7.AppNavigator;

/**
 * The application. It registers itself with the routers, through which the feature modules reach
 * the app's own screens: login, the pay page, the history pager and the main tabs. isInitDone
 * turns true when the start-up work after the privacy agreement is done (launcher.ActivityLauncher).
 */
public class IApplication extends Application implements ActionRouter.AppCallback, ActionRouter.Navigator,
        ActionRouter.AppDelegate, ActionRouter.Delegate, ActionRouter.PageHandler, ActionRouter.Callback,
        ActionRouter.AppHandler, ActionRouter.RouteHandler, ActionRouter.Launcher, ActionRouter.AppContext {

    public static volatile boolean isInitDone;

    @Override
    public void onCreate() {
        super.onCreate();
        app.core.AppContext.init(this);
        ActivityRegistry.getInstance().application = this;
        com.belmevel.baselib.manager.UserManage.getUserBean().umChannel = com.belmevel.baselib.utils.NetworkUtils.getChannel();
        com.belmevel.baselib.manager.UserManage.saveUserBean();
        ActionRouter r = ActionRouter.getInstance();
        r.application = this;
        r.appBridge = this;
        r.appContext = this;
        r.appCallback = this;
        r.callback = this;
        r.routeHandler = this;
        r.handler = this;
        r.pageHandler = this;
        r.navigator = this;
        r.launcher = this;
        r.delegate = this;
        r.appDelegate = this;
        r.appHandler = this;
        r.app = this;
        r.intentHandler = this;
        AppNavigator.getInstance()._navigationHandler = this;
    }

    /** Opens the login screen with the caller's extras. */
    public void startLogin(Context context, Intent intent) {
        open(context, intent, LoginActivity.class);
    }

    public void toLogin(Context context, Intent intent) {
        startLogin(context, intent);
    }

    /** The gate page of a feature's generate button: login, as the direct callers do. */
    public void openVipPage(Context context, Intent intent) {
        startLogin(context, intent);
    }

    public void launch(Context context, Intent intent) {
        startLogin(context, intent);
    }

    public void startPage(Context context, Intent intent) {
        startLogin(context, intent);
    }

    public void openPage(Context context, Intent intent) {
        startLogin(context, intent);
    }

    public void showVipGate(Context context, Intent intent) {
        startLogin(context, intent);
    }

    public void jumpToVipCenter(Context context, Intent intent) {
        startLogin(context, intent);
    }

    public void redirect(Context context, Intent intent) {
        startLogin(context, intent);
    }

    public void navigate(Context context, Intent intent) {
        startLogin(context, intent);
    }

    public void handleIntent(Context context, Intent intent) {
        startLogin(context, intent);
    }

    /** The VIP purchase page. */
    public void startVipPage(Context context, Intent intent) {
        open(context, intent, VipPayActivity.class);
    }

    /** The history pager; a videoID extra selects the AI video tab. */
    public void handleIntent(Intent intent) {
        open(this, intent, QuateTorHistoryPagerActivityV2.class);
    }

    /** Hands a gameplay over to the main screen's drawing tab. */
    public void startGamePlay(AiGamePlayDetailEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("inspirationParam", DataService.getGson().toJson(entity));
        open(this, intent, MainActivity.class);
    }

    public void openGameplayDetail(AiGamePlayDetailEntity entity) {
        startGamePlay(entity);
    }

    /** Opens a gameplay card's make-same screen, picked by its function name as the inspiration tab's cards do. */
    public void openGame(InspirationListDTO item) {
        InspirationDemoBean demo = new InspirationDemoBean(item);
        Class<?> page = PicFunction.WordToPic.matchesName(demo.funName) ? AiInspirationWordsToPicActivity.class
                : PicFunction.PicToPic.matchesName(demo.funName) ? AiInspirationPicToPicActivity.class
                : PicFunction.RalriTra.matchesName(demo.funName) ? AiInspirationRalriTraActivity.class
                : PicFunction.ThirdPicVideo.matchesName(demo.funName) ? AiViDuImgVideoActivity.class
                : AiInspirationBannerVideoV2Activity.class;
        open(this, new Intent().putExtra("message", demo), page);
    }

    public void playGame(InspirationListDTO item) {
        openGame(item);
    }

    private static void open(Context context, Intent intent, Class<?> page) {
        intent.setClass(context, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }
}
