/*
 * Opens the personal center in Robolectric against a local StandInServer. It checks that each row
 * starts its expected page, that the permission, customer-service and withdraw-consent popups are
 * usable, that account cancellation removes the logout row, and that messages and the new-user VIP
 * state display. `@Before` clears the cached user statically held by UserManage, so each test
 * loads its user from the server routes that test sets up. The private helpers find controls by
 * their visible text, tap them, and read the Intent they start.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.ProtocolWebActivity;
import com.belmevel.quatetor.ui.AiConsumptionActivity;
import com.belmevel.quatetor.ui.AppMessageActivity;
import com.belmevel.quatetor.ui.ArithmeticActivity;
import com.belmevel.quatetor.ui.CustomerServiceActivity;
import com.belmevel.quatetor.ui.LoginActivity;
import com.belmevel.quatetor.ui.PermissionSetActivity;
import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.ui.RenewalUnsubscribeActivityV2;
import com.belmevel.personinfolibrary.PersonInfoActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The personal center's rows open their pages; the messages page shows the server's messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterTest {

    /**
     * Sets UserManage's static `userBean` field to null by reflection, so no user cached by an
     * earlier test in the same JVM leaks into this one.
     */
    @Before
    public void newProcess() throws Exception {
        java.lang.reflect.Field f = UserManage.class.getDeclaredField("userBean");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The personal center as MainActivity's personalCenterButton starts it. */
    private static Activity open(Application app) throws Exception {
        Activity a = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class)).setup().get();
        // Gives the page 1.5 s to load user info from the server before tests read the screen.
        ScreenUtil.idle(1500);
        return a;
    }

    /** A user who bought points (a non-VIP without points sees the VIP offer instead of the rows). */
    private static void userWithPoints(StandInServer server) {
        // The user has points but is not VIP. That shows the function rows rather than the VIP
        // offer the new-user test expects.
        server.route("/papp/getuserinfo", r -> {
            JsonObject user = new JsonObject();
            user.addProperty("isVip", 0);
            user.addProperty("points", 100);
            user.addProperty("vipExpireTime", "");
            user.addProperty("regTime", "2026-12-01 10:00:00");
            user.add("pUserQuateTorExpVO", new JsonObject());
            return user;
        });
    }

    /** Taps the row (or header) showing text on screen. */
    private static void click(String text) throws Exception {
        // The text view itself often has no click listener, so this climbs its parents to the
        // nearest view that has one, such as the enclosing row, and taps it.
        View v = ScreenUtil.findText(text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        ScriptVideoTest.tapShown(v);
    }

    /** Taps the row (or header) showing text and returns the Intent it starts. */
    private static Intent tap(Application app, Activity a, String text) throws Exception {
        click(text);
        ScreenUtil.idle(700); // past the fast-click guard
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        // Some rows start their page through the application context, so the application's shadow
        // is checked when the activity's has nothing.
        if (next == null) next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(text + " starts a page", next);
        return next;
    }

    /** The open popup's buttons showing texts, each finger-sized, side by side. */
    private static void buttons(String... texts) throws Exception {
        // The first button's top is the reference: every listed button must be at least 80x40 and
        // share that top, meaning they sit in one row.
        int top = ScreenUtil.findText(texts[0]).getTop();
        for (String t : texts) {
            View b = ScreenUtil.findText(t);
            assertTrue(t + " " + b.getWidth() + "x" + b.getHeight(), b.getWidth() >= 80 && b.getHeight() >= 40 && b.getTop() == top);
        }
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            userWithPoints(server);
            Application app = RuntimeEnvironment.getApplication();
            Activity a = open(app);
            ScreenUtil.screenshot(a, "personal_center");
            assertEquals("[]", ScreenUtil.smallTappables().toString()); // every control finger-sized
            DrawingTest.showsMark(a.findViewById(R.id.img_page_close));
            StoryboardTest.onScreen(a.findViewById(R.id.img_page_close), ScreenUtil.findText("站内消息"), ScreenUtil.findText("点数明细"));
            // Each row's label paired with the activity its tap must start. The two protocol rows
            // share ProtocolWebActivity and are told apart by the title extra.
            Object[][] rows = {
                    {"站内消息", AppMessageActivity.class}, {"点数明细", AiConsumptionActivity.class},
                    {"权限设置", PermissionSetActivity.class}, {"自动续费设置", RenewalUnsubscribeActivityV2.class},
                    {"举报中心", CustomerServiceActivity.class}, {"算法备案公示", ArithmeticActivity.class},
                    {"个人信息收集清单", PersonInfoActivity.class}, {"用户协议", ProtocolWebActivity.class},
                    {"隐私政策", ProtocolWebActivity.class}};
            for (Object[] row : rows) {
                Intent next = tap(app, a, (String) row[0]);
                assertEquals((String) row[0], ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
                if (row[1] == ProtocolWebActivity.class) assertEquals(row[0], next.getStringExtra("PROTOCOL_TITLE"));
                // Starts each opened page from the captured Intent, screenshots it, checks its
                // controls, then destroys it before the next row is tapped.
                org.robolectric.android.controller.ActivityController<? extends Activity> page = ScreenUtil.setup(((Class<?>) row[1]).asSubclass(Activity.class), next);
                ScreenUtil.idle(500);
                ScreenUtil.screenshot(page.get(), "personal_center_" + ((Class<?>) row[1]).getSimpleName() + "_" + row[0]);
                assertEquals((String) row[0], "[]", ScreenUtil.smallTappables().toString()); // each page's controls finger-sized
                page.pause().stop().destroy();
            }
            // not signed in: "注销账号" only says so
            click("注销账号");
            assertEquals("您还没有登录呢", ShadowToast.getTextOfLatestToast());
        }
    }

    /** 权限设置's rows are finger-sized and explain their permission; 客服反馈 says where to reach the service;
     *  撤回同意 asks its question above its buttons, and 确定 withdraws consent and closes the app. */
    @Test
    public void settingsRowsAndPopupsAreUsable() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            userWithPoints(server);
            Application app = RuntimeEnvironment.getApplication();
            Activity a = open(app);
            click("权限设置");
            // Waits up to 3 s for the permission page to come to the top after the tap.
            Activity perm = ScreenUtil.settle(app, a, 3000);
            assertTrue("permission page on top", perm instanceof PermissionSetActivity);
            DrawingTest.marked(perm.findViewById(R.id.img_page_close));
            // The label's parent is taken as the row; 44 is the minimum row height accepted.
            View row = (View) ScreenUtil.findText("相册/存储权限").getParent();
            assertTrue("row height " + row.getHeight(), row.getHeight() >= 44);
            VideoHistoryTest.tap(row);
            ScreenUtil.screenshot(perm, "permission_reminder");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScreenUtil.findText("关闭后，将无法上传图片或视频进行AI生成，也无法下载已生成的作品");
            buttons("取消", "确定");
            click("确定");
            // Confirming the storage-permission reminder opens the system app-details settings
            // page.
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(perm).getNextStartedActivity().getAction());
            // Finishes the permission page so later taps go to the personal center again.
            perm.finish();

            click("客服反馈");
            ScreenUtil.screenshot(a, "kf_teach");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScreenUtil.findText("客服反馈：在「举报中心」点击“联系我”，联系微信在线客服");
            buttons("我知道了");
            DrawingTest.marked(((View) ScreenUtil.findText("我知道了").getParent()).findViewById(R.id.img_close));
            click("我知道了");

            click("撤回同意收集个人信息授权");
            ScreenUtil.screenshot(a, "withdraw_consent");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            int[] question = new int[2], yes = new int[2];
            // The question text is the format string filled with the app name; its screen y must
            // be above the 确定 button's.
            ScreenUtil.findText(app.getString(R.string.string_cancel_get_info, app.getString(R.string.ar_app_name))).getLocationOnScreen(question);
            ScreenUtil.findText("确定").getLocationOnScreen(yes);
            assertTrue("question above the buttons", question[1] < yes[1]);
            buttons("取消", "确定");
            click("确定");
            assertTrue("app closes", a.isFinishing());
            // The preference's default here is `true`, so this passes only if the page wrote
            // `protocol_agree` as false.
            assertFalse(com.belmevel.baselib.utils.SpConfig.getPrefs().getBoolean("protocol_agree", true));
        }
    }

    /** A user signed in by phone cancels the account: the page goes back to the login entry, without 退出登录. */
    @Test
    public void cancellingTheAccountDropsTheLogoutRow() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // A paying user signed in by phone, so the page shows 退出登录 before the cancellation.
            ScreenUtil.paidUser(server);
            Application app = RuntimeEnvironment.getApplication();
            SubscriptionTest.signInByPhone(app);
            Activity a = open(app);
            ScreenUtil.findText("退出登录");
            click("注销账号");
            // Confirms the cancellation in the popup the first tap opened.
            click("确定");
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(a, "account_cancelled");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            String shown = String.join("\n", ScreenUtil.texts());
            assertTrue(shown, shown.contains(app.getString(R.string.tv_login_text)) && !shown.contains("退出登录"));
            // A second cancellation on the already-cancelled account only shows this toast.
            click("注销账号");
            assertEquals("您的账号已经注销", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void messagesPageShowsTheServersMessages() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            userWithPoints(server);
            Application app = RuntimeEnvironment.getApplication();
            Activity a = open(app);
            click("站内消息");
            // Waits up to 4 s for the messages page to load and come to the top.
            Activity top = ScreenUtil.settle(app, a, 4000);
            assertTrue("messages page on top, not " + top, top instanceof AppMessageActivity);
            ScreenUtil.screenshot(top, "app_messages");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            String shown = String.join("\n", ScreenUtil.texts());
            // The page must show the message text the server returns.
            assertTrue(shown, shown.contains("欢迎使用，本机替身服务暂无新的站内消息。"));
        }
    }

    @Test
    public void newUserSeesTheVipOfferAndTheLoginEntry() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // No `/papp/getuserinfo` route is set here, so the page has no user with points and
            // must show the VIP offer.
            PersonalCenterActivity a = (PersonalCenterActivity) open(app);
            ScreenUtil.screenshot(a, "personal_center_new_user");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            StoryboardTest.onScreen(a.findViewById(R.id.tv_vip_state_tip));
            DrawingTest.marked(a.findViewById(R.id.tv_active_vip));
            DrawingTest.showsMark(a.findViewById(R.id.iv_vip_state_icon));
            assertEquals(View.VISIBLE, a.activeVipStateWidget.getVisibility());
            // The VIP widget is visible and the function rows are hidden, matching the new-user
            // state.
            assertEquals(View.GONE, a.funcContainer.getVisibility());
            Intent login = tap(app, a, app.getString(R.string.tv_login_text));
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }
    }
}
