/*
 * Robolectric tests that drive the login screen and the personal centre against a `StandInServer`
 * that each test starts and closes in try-with-resources. They cover phone-code sign-in, a refused
 * code, the terms check before a code is sent, and WeChat sign-in followed by logout. Helpers open
 * screens through `open`, which records each controller so `closeScreens` can end them after every
 * test. `newProcess` first clears the static signed-in user, so every test starts signed out.
 * Server answers are awaited with `ScreenUtil.idle` before toasts or preferences are read.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.quatetor.ui.LoginActivity;
import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import standin.StandInServer;

/** Sign-in with a code sent to a phone (getauthcode, then checkcode) or with WeChat (wxloginai). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * Used both as the number typed in and, from index 5 onwards ("138000"), as the code the tests
     * treat as correct.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void newProcess() throws Exception {
        // The user is cached in a static field that outlives a single test in the same JVM, so it
        // is nulled by reflection to act like a fresh process.
        java.lang.reflect.Field f = UserManage.class.getDeclaredField("userBean");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The screens a test opened; closed after it, so that none of them takes the next test's WeChat answer. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * `setup()` takes the activity through create, start and resume before it is recorded for
     * `closeScreens`.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(c);
        return c;
    }

    /** Ends a screen as Android does once it is left or finished. */
    private static void close(ActivityController<?> c) {
        // The state is read once and each step runs only if the screen reached it. A screen
        // already stopped by a test gets only `destroy`, and one already destroyed gets nothing.
        Lifecycle.State state = ((LifecycleOwner) c.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) c.pause();
        if (state.isAtLeast(Lifecycle.State.STARTED)) c.stop();
        if (state != Lifecycle.State.DESTROYED) c.destroy();
    }

    @After
    public void closeScreens() {
        // Runs after every test, including failed ones, so no screen from this test is still alive
        // when the next test's WeChat answer is delivered.
        for (ActivityController<?> c : OPENED) close(c);
        OPENED.clear();
    }

    /** LoginActivity as the login gates start it (answer 1006 wanted); agrees to the terms and asks for a code. */
    private static Activity askCode(Application app) throws Exception {
        // The "isHwGetAiAnswer" extra is what makes a successful sign-in set result 1006, which
        // `codeSentToPhoneSignsIn` checks.
        Activity a = open(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("isHwGetAiAnswer", true)).get();
        ScriptVideoTest.tapShown(a.findViewById(R.id.login_agree_box));
        assertTrue(((CheckBox) a.findViewById(R.id.login_agree_box)).isChecked());
        type(a, R.id.login_phone_edit, PHONE);
        ScriptVideoTest.tapShown(a.findViewById(R.id.login_get_code));
        // Gives the code request time to reach the server and its toast time to show before the
        // toast text is compared.
        ScreenUtil.idle(2000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        return a;
    }

    /** Types into a field shown on screen. */
    private static void type(Activity a, int id, String text) throws Exception {
        ScriptVideoTest.assertOnScreen(a.findViewById(id));
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Types the code, taps the phone sign-in button and waits for the server's check to answer.
     */
    private static void signIn(Activity a, String code) throws Exception {
        type(a, R.id.login_code_edit, code);
        ScriptVideoTest.tapShown(a.findViewById(R.id.login_phone_button));
        ScreenUtil.idle(2000);
    }

    @Test
    public void codeSentToPhoneSignsIn() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            Activity a = askCode(app);
            signIn(a, PHONE.substring(5));
            // The default -1 tells "never written" apart from the 0 that a successful sign-in
            // stores.
            assertEquals(0, SpConfig.getPrefs().getInt("user_state", -1));
            assertTrue("login screen closes", a.isFinishing());
            assertEquals(1006, Shadows.shadowOf(a).getResultCode());
        }
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            Activity a = askCode(app);
            signIn(a, "000000");
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            // With -1 as both default and expected value, this passes when no sign-in state was
            // stored.
            assertEquals(-1, SpConfig.getPrefs().getInt("user_state", -1));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void noCodeIsAskedBeforeTheTermsAreAccepted() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            List<String> asked = new CopyOnWriteArrayList<>();
            // Records the phone of any code request and answers empty. The handler may run off the
            // test thread, hence the copy-on-write list.
            server.route("/papp/v2/getauthcode", r -> {
                asked.add(r.get("phone", ""));
                return "";
            });
            Application app = RuntimeEnvironment.getApplication();
            Activity a = open(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
            ScreenUtil.screenshot(a, "login");
            // An empty list means no tappable view on the login screen was flagged as too small.
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            for (int id : new int[] {R.id.login_close, R.id.login_get_code, R.id.login_agree_box}) { // finger-sized
                // 40 is in dp and is scaled by density to pixels. At density 2, for example, a
                // view must be at least 80 px tall.
                assertTrue(a.findViewById(id).getHeight() >= 40 * a.getResources().getDisplayMetrics().density);
            }
            type(a, R.id.login_phone_edit, PHONE);
            ScriptVideoTest.tapShown(a.findViewById(R.id.login_get_code));
            ScreenUtil.idle(1000);
            assertEquals("请先阅读并同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
            // The terms box was never ticked, so the tap must stop at the toast without any
            // request reaching the server.
            assertTrue("no code asked: " + asked, asked.isEmpty());
        }
    }

    /** The personal centre (as MainActivity's button starts it) of a user who bought points, so its rows show. */
    private static ActivityController<PersonalCenterActivity> centre(StandInServer server, Application app) throws Exception {
        // `route` returns the handler it replaces. A one-element array lets the new lambda call
        // it, because a lambda cannot capture a local assigned in the same statement. `plain[0]`
        // is set before any request runs the lambda.
        @SuppressWarnings("unchecked") Function<StandInServer.Req, Object>[] plain = new Function[1];
        plain[0] = server.route("/papp/getuserinfo", r -> {
            JsonObject user = (JsonObject) plain[0].apply(r);
            user.addProperty("points", 100);
            return user;
        });
        ActivityController<PersonalCenterActivity> c = open(PersonalCenterActivity.class, new Intent(app, PersonalCenterActivity.class));
        // Lets the user-info request answer so the centre's rows are drawn.
        ScreenUtil.idle(1500);
        return c;
    }

    /** Taps 登录/注册 and returns the login screen it opens, the centre behind it. */
    private static ActivityController<LoginActivity> openLogin(ActivityController<PersonalCenterActivity> centre) throws Exception {
        PersonalCenterActivity a = centre.get();
        // Before sign-in the nickname slot shows the login prompt text.
        assertEquals(a.getString(R.string.tv_login_text), a.nicknameView.getText().toString());
        ScriptVideoTest.tapShown(a.loginArea);
        // Robolectric records the started intent without launching it, so the test opens
        // `LoginActivity` itself from that intent.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Stops the centre as Android does when a new screen covers it, so `restart().resume()`
        // later replays the return to it.
        centre.pause().stop();
        ActivityController<LoginActivity> login = open(LoginActivity.class, next);
        ScriptVideoTest.tapShown(login.get().findViewById(R.id.login_agree_box));
        return login;
    }

    /**
     * Asks for a code and signs in with the accepted one. The terms box must already be ticked, as
     * `openLogin` does.
     */
    private static void phoneSignIn(LoginActivity a) throws Exception {
        type(a, R.id.login_phone_edit, PHONE);
        ScriptVideoTest.tapShown(a.findViewById(R.id.login_get_code));
        ScreenUtil.idle(2000);
        signIn(a, PHONE.substring(5));
    }

    /** Back on the centre: it shows the user by name with the logout row; logging out shows 登录/注册 again. */
    private static void signedInThenOut(ActivityController<PersonalCenterActivity> centre, ActivityController<LoginActivity> login,
                                        String name, String shot) throws Exception {
        // Polls for up to 50 × 200 ms = 10 s, because the login screen finishes only after the
        // server's answer.
        for (int i = 0; i < 50 && !login.get().isFinishing(); i++) ScreenUtil.idle(200);
        assertTrue("login screen closes", login.get().isFinishing());
        close(login);
        // Replays returning to the centre, which is expected to reload the user and show the
        // signed-in rows.
        centre.restart().resume();
        ScreenUtil.idle(1500);
        PersonalCenterActivity a = centre.get();
        assertEquals(name, a.nicknameView.getText().toString());
        assertEquals("已登录", a.vipTipView.getText().toString());
        StoryboardTest.onScreen(a.vipCardWidget.binding.pointsText); // the card with the points bought
        ScreenUtil.screenshot(a, shot);
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        View logout = ScreenUtil.findText("退出登录");
        while (!logout.hasOnClickListeners()) logout = (View) logout.getParent();
        ScriptVideoTest.assertOnScreen(logout);
        ScreenUtil.screenshot(a, shot + "-row");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        VideoHistoryTest.tap(logout);
        ScreenUtil.idle(500);
        ScreenUtil.screenshot(a, shot + "-logout");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.tapShown(ScreenUtil.findText("确定"));
        ScreenUtil.idle(500);
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.tv_login_text), a.nicknameView.getText().toString());
        assertFalse("no logout row", String.join("\n", ScreenUtil.texts()).contains("退出登录"));
        // The default 0 here means the -1 must have been written explicitly by logging out, not
        // left unset.
        assertEquals(-1, SpConfig.getPrefs().getInt("user_state", 0));
    }

    @Test
    public void phoneLoginShowsTheNumberInTheCentreUntilLogout() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<PersonalCenterActivity> centre = centre(server, app);
            ActivityController<LoginActivity> login = openLogin(centre);
            phoneSignIn(login.get());
            // The centre shows the phone number masked, keeping the first three and last four
            // digits.
            signedInThenOut(centre, login, "138****8000", "login-phone");
        }
    }

    /** WeChat answers the authorisation as its SDK delivers it: WXEntryActivity started with the answer's bundle. */
    @Test
    public void weChatLoginShowsTheWeChatNameThenAPhoneLoginTheNumber() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<PersonalCenterActivity> centre = centre(server, app);
            ActivityController<LoginActivity> login = openLogin(centre);
            ScriptVideoTest.tapShown(login.get().findViewById(R.id.login_wechat_button));
            // Robolectric's device has no WeChat app, so the SDK path refuses and the test then
            // delivers the answer itself.
            assertEquals("请安装微信", ShadowToast.getTextOfLatestToast()); // no WeChat app on this device
            // Stopped as if WeChat had come to the front.
            login.pause().stop();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = "071wxAuthCode8Kd3";
            Bundle answer = new Bundle();
            // The response is written into the bundle the way the SDK carries it. The token key
            // and content string are what `MMessageActV2` puts into the intent it starts.
            resp.toBundle(answer);
            answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.bundle = answer;
            args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
            // `send` starts an activity in the target package. Robolectric records that start as
            // an intent instead of running it.
            assertTrue(MMessageActV2.send(app, args));
            Intent entry = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
            // Built directly rather than through `open`, because it is ended on the next lines.
            ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, entry).setup();
            // `WXEntryActivity` finishes as soon as it has handled the answer.
            assertTrue("answer handled", wx.get().isFinishing());
            wx.pause().stop().destroy();
            login.restart().resume(); // back from WeChat: the code goes to the server
            // The expected name ends with the same four characters as the authorisation code sent
            // above.
            signedInThenOut(centre, login, "微信用户8Kd3", "login-wechat");

            // a later phone login shows the number, not the WeChat name
            login = openLogin(centre);
            // The same centre is reused, so this checks that the earlier WeChat name does not
            // stick after a phone sign-in.
            phoneSignIn(login.get());
            signedInThenOut(centre, login, "138****8000", "login-wechat-then-phone");
        }
    }
}
