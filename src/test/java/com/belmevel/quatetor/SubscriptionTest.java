/*
 * Robolectric tests drive the subscription screens end to end against a local StandInServer whose
 * routes each test registers: the renewal page for turning auto-renewal off, refunding with a
 * reason or upgrading, and the VIP transfer screen for looking up and moving an order. Route
 * handlers append what they receive to the shared calls list, and assertions later read that list
 * to prove which requests were sent and with what parameters. Each test opens and closes its own
 * server in try-with-resources, and newProcess clears the signed-in user first, so no test depends
 * on another's order. Screens are checked for whole, centred, finger-sized controls and captured
 * in screenshots.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.renewal.RenewalFragment;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.TransferVipActivity;
import com.belmevel.personinfolibrary.PersonInfoActivity;
import com.belmevel.personinfolibrary.PersonInfoDetailActivity;
import com.belmevel.personinfolibrary.bean.CollectBean;
import com.belmevel.quatetor.ui.LoginActivity;
import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.ui.RenewalResultActivity;
import com.belmevel.quatetor.ui.RenewalUnsubscribeActivityV2;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandInServer;

/** A subscriber turns auto-renewal off and asks for a refund with a reason, or upgrades instead; an order number
 *  the server cannot find is not transferred, a signed-in VIP reaches the transfer from the personal centre and is told
 *  an unpaid order can't move, a paid order moves the VIP to this device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionTest {
    /**
     * Route handlers append request paths or parameters here and the test then asserts on the
     * list; a concurrent list lets both sides touch it without locking. It is an instance field,
     * so JUnit gives each test an empty list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Resets UserManage's static userBean to null by reflection. A static field keeps its value
     * between tests loaded by the same class loader, so without this a test run after the phone
     * sign-in could start already signed in.
     */
    @Before
    public void newProcess() throws Exception {
        java.lang.reflect.Field f = UserManage.class.getDeclaredField("userBean");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The renewal page as the personal center's "自动续费设置" row starts it. */
    private static RenewalFragment openRenewal(Application app) throws Exception {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before the loop below looks for them.
        RenewalUnsubscribeActivityV2 a = Robolectric.buildActivity(RenewalUnsubscribeActivityV2.class,
                new Intent(app, RenewalUnsubscribeActivityV2.class)).setup().get();
        ScreenUtil.idle(2000);
        // The first RenewalFragment found is returned; if the activity holds none, the
        // AssertionError fails the test here rather than with a null later.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof RenewalFragment) return (RenewalFragment) f;
        }
        throw new AssertionError("no RenewalFragment");
    }

    /** A control the user reads or taps: shown, sized and whole on screen. */
    private static void assertWhole(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when the view is wholly clipped, and the width and
        // height checks catch partial clipping. For example, a 200×80 button half off the right
        // edge gives a 100-wide rect and fails.
        assertTrue(v + " shown whole on screen", v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth()
                && r.height() == v.getHeight() && r.width() > 0 && r.height() > 0);
    }

    /** A popup's content (the widest box holding the controls, narrower than its window) stands in the middle of the
     *  screen, each of its controls whole. */
    private static void assertCentredPopup(android.app.Activity a, View... controls) {
        // The search starts at the first control, so callers must pass at least one control, and
        // the first must sit inside the popup's content box.
        View content = controls[0];
        // Climbs while the parent is narrower than the root view, so it stops at the widest
        // ancestor still narrower than the window. In a 1080-wide window, a 600-wide dialog box is
        // kept and its full-width parent is never reached.
        while (content.getParent() instanceof View && ((View) content.getParent()).getWidth() < content.getRootView().getWidth()) {
            content = (View) content.getParent();
        }
        int[] at = new int[2];
        content.getLocationOnScreen(at);
        View screen = a.getWindow().getDecorView();
        // Centred means left margin equals right margin: 2·x + width − screenWidth is 0. With a
        // 1080 screen, a 600-wide box at x = 240 gives 480 + 600 − 1080 = 0. The 2-pixel slack
        // allows for odd sizes that cannot split evenly.
        assertTrue("popup centred at " + at[0] + "," + at[1], Math.abs(2 * at[0] + content.getWidth() - screen.getWidth()) <= 2
                && Math.abs(2 * at[1] + content.getHeight() - screen.getHeight()) <= 2);
        for (View c : controls) assertWhole(c);
    }

    @Test
    public void subscriberTurnsAutoRenewalOff() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // State 1 marks an active subscription; the amount is sent as the float 28, which the
            // page shows as "28.0".
            server.route("/quatetor/subscribe_data", r -> {
                JsonObject s = new JsonObject();
                s.addProperty("subscribeState", 1);
                s.addProperty("subscribeAmount", 28f);
                s.addProperty("expiresTime", "");
                s.addProperty("remainDay", 20);
                return s;
            });
            RenewalFragment page = openRenewal(RuntimeEnvironment.getApplication());
            assertTrue(page.subscribed);
            assertEquals("自动续费：已开启", page.binding.footerText.getText().toString());
            assertEquals("订阅金额：28.0元", ((TextView) page.binding.panelView).getText().toString());
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(page.activity, "renewal_page");
            // smallTappables lists controls too small to tap, so "[]" means every tappable control
            // on screen is large enough.
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.showsMark(page.activity.findViewById(R.id.img_page_close)); // the toolbar's back
            for (View v : new View[] {page.binding.footerText, page.binding.panelView, page.binding.headerText,
                    page.binding.bottomView}) {
                assertWhole(v);
            }
            // The refund amount area belongs only to the unsubscribed state, so it must be hidden
            // while auto-renewal is on.
            assertFalse("no refund amount while subscribed", page.binding.scrollContent.isShown());

            // While subscribed, the bottom button opens the cancel reminder rather than the refund
            // flow.
            ScriptVideoTest.tapShown(page.binding.bottomView);
            ScreenUtil.idle(500);
            ScreenUtil.findText("您确定要取消自动续费功能");
            ScreenUtil.screenshot(page.activity, "renewal_cancel_confirm");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // the reminder's confirm button unsigns the agreement
            ScriptVideoTest.tapShown(ScreenUtil.findText("确定取消"));
            ScreenUtil.idle(2000);

            // After the confirm, the page has switched itself to the off state, and the bottom
            // button now offers contact instead of cancelling.
            assertFalse(page.subscribed);
            assertEquals("自动续费：已关闭", page.binding.footerText.getText().toString());
            assertEquals("联系我们", ((TextView) page.binding.bottomView).getText().toString());
        }
    }

    @Test
    public void subscriberCancelsThenRefundsWithReason() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Starts signed and flips when the unsign route is hit, so any later subscription-data
            // reply would report state 0.
            AtomicBoolean signed = new AtomicBoolean(true);
            // Records each subscription-data request so the test can count them.
            server.route("/quatetor/subscribe_data", r -> {
                calls.add(r.path);
                JsonObject s = new JsonObject();
                s.addProperty("subscribeState", signed.get() ? 1 : 0);
                s.addProperty("canRefund", 1);
                s.addProperty("subscribeAmount", 28f);
                s.addProperty("currentSubscribeAmount", 28f);
                s.addProperty("subscribeWeek", 2);
                s.addProperty("partRefundAmount", 14f);
                s.addProperty("canRefundAmount", 14f);
                return s;
            });
            // Returning null from a route sends no result body; this handler only records the
            // unsign by clearing the flag.
            server.route("/papp/unsignagreement", r -> {
                signed.set(false);
                return null;
            });
            server.route("/papp/logrefundreason", r -> {
                // Stores the reason as path plus query text, so a later contains check proves the
                // typed reason reached the server unchanged.
                calls.add(r.path + "?reason=" + r.get("reason", ""));
                return null;
            });
            Application app = RuntimeEnvironment.getApplication();
            RenewalFragment page = openRenewal(app);
            ScriptVideoTest.tapShown(page.binding.bottomView);
            ScreenUtil.idle(500);
            ScriptVideoTest.tapShown(ScreenUtil.findText("确定取消"));
            ScreenUtil.idle(3000);
            assertFalse(page.subscribed);
            assertEquals("申请退费", ((TextView) page.binding.headerText).getText().toString());
            // Only one subscription-data request was made, so the page switched to the refund
            // state from the unsign itself rather than by fetching again.
            assertEquals("subscribe data asked once", List.of("/quatetor/subscribe_data"), calls);

            // the refund popup: refunding gives up the lifetime goods at the goods list's price
            ScriptVideoTest.tapShown(page.binding.bottomView);
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(page.activity, "renewal_refund_offer");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The offer popup's close icon sits in the same parent as the refund-anyway text and
            // must carry its drawn mark.
            DrawingTest.marked(((View) ScreenUtil.findText("放弃298.0元永久会员，仍要退款").getParent()).findViewById(R.id.iv_close));
            VideoHistoryTest.tap(ScreenUtil.findText("放弃298.0元永久会员，仍要退款"));
            ScreenUtil.idle(500);
            // Choosing "其他" (other) brings up the free-text reason field that sits beside the
            // submit button.
            ScriptVideoTest.tapShown(ScreenUtil.findText("其他"));
            TextView submit = ScreenUtil.findText("提交");
            EditText reason = ((View) submit.getParent()).findViewById(R.id.reasonInput);
            ScriptVideoTest.assertOnScreen(reason);
            reason.setText("一个月里只用了两次");
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(page.activity, "renewal_refund_reason");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The reason popup must be centred with its submit button, input and "其他" option all
            // whole on screen.
            assertCentredPopup(page.activity, submit, reason, ScreenUtil.findText("其他"));
            DrawingTest.marked(ScreenUtil.findText("其他"), ((View) submit.getParent()).findViewById(R.id.img_pop_close));
            ScriptVideoTest.tapShown(submit);
            ScreenUtil.idle(500);
            // Submitting the reason leads to one more confirm before the refund is requested.
            ScriptVideoTest.tapShown(ScreenUtil.findText("确定取消"));
            // settle returns whichever activity is on top once the flow ends, waiting up to 3000
            // ms.
            android.app.Activity top = ScreenUtil.settle(app, page.activity, 3000);
            assertTrue("result screen, not " + top, top instanceof RenewalResultActivity);
            // The result layout must be visible, not only the activity started.
            assertEquals(View.VISIBLE, ((RenewalResultActivity) top).binding.layoutResult.getVisibility());
            ScreenUtil.idle(300);
            // the result says what became of the request
            for (TextView t : new TextView[] {((RenewalResultActivity) top).binding.titleText, ((RenewalResultActivity) top).binding.descText}) {
                assertTrue("result text", t.getText().length() > 0);
                assertWhole(t);
            }
            // Checked after the result screen appears, so the reason was posted before the flow
            // finished.
            assertTrue(calls.toString(), calls.contains("/papp/logrefundreason?reason=一个月里只用了两次"));
            ScreenUtil.screenshot(top, "renewal_refund_result");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    @Test
    public void upgradeInsteadOfRefundEndsAsForeverVip() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // State 0 with canRefund 1 opens the refund offer directly. partRefundAmount 14 is the
            // sum that appears in the upgrade offer's text as "14.0".
            server.route("/quatetor/subscribe_data", r -> {
                JsonObject s = new JsonObject();
                s.addProperty("subscribeState", 0);
                s.addProperty("canRefund", 1);
                s.addProperty("subscribeAmount", 28f);
                s.addProperty("currentSubscribeAmount", 28f);
                s.addProperty("subscribeWeek", 2);
                s.addProperty("partRefundAmount", 14f);
                return s;
            });
            Application app = RuntimeEnvironment.getApplication();
            RenewalFragment page = openRenewal(app);
            ScriptVideoTest.tapShown(page.binding.bottomView);
            ScreenUtil.idle(500);
            // past the first week the offer's upgrade, which the refundable amount pays, goes to the result page
            // without the refund-all flag
            VideoHistoryTest.tap(ScreenUtil.findText("可退14.0元抵扣，免费升级永久会员"));
            android.app.Activity top = ScreenUtil.settle(app, page.activity, 3000);
            assertTrue("result screen, not " + top, top instanceof RenewalResultActivity);
            assertWhole(ScreenUtil.findText("恭喜您已升级为永久会员"));
            ScreenUtil.screenshot(top, "renewal_upgrade_result");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    @Test
    public void reasonTypedUnderOtherStaysWhenOtherIsChosenAgain() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Only the fields needed to reach the reason popup are sent; the amounts this test
            // does not check are left out.
            server.route("/quatetor/subscribe_data", r -> {
                JsonObject s = new JsonObject();
                s.addProperty("subscribeState", 0);
                s.addProperty("canRefund", 1);
                s.addProperty("subscribeAmount", 28f);
                return s;
            });
            RenewalFragment page = openRenewal(RuntimeEnvironment.getApplication());
            ScriptVideoTest.tapShown(page.binding.bottomView);
            ScreenUtil.idle(500);
            VideoHistoryTest.tap(ScreenUtil.findText("放弃298.0元永久会员，仍要退款"));
            ScreenUtil.idle(500);
            ScriptVideoTest.tapShown(ScreenUtil.findText("其他"));
            TextView submit = ScreenUtil.findText("提交");
            ((EditText) ((View) submit.getParent()).findViewById(R.id.reasonInput)).setText("一个月里只用了两次");
            // the user looks at another reason, then comes back to the typed one
            ScriptVideoTest.tapShown(ScreenUtil.findText("功能未满足"));
            ScriptVideoTest.tapShown(ScreenUtil.findText("其他"));
            ScriptVideoTest.tapShown(submit);
            ScreenUtil.idle(500);
            // refundReason is the value the page kept on submit, so this proves the typed text
            // survived the switch.
            assertEquals("一个月里只用了两次", page.refundReason);
        }
    }

    @Test
    public void newUserHasAutoRenewalOff() throws Exception {
        // No route is registered for subscription data here; whatever the server sends by default,
        // the page must show the off state.
        try (StandInServer server = StandInServer.start()) {
            RenewalFragment page = openRenewal(RuntimeEnvironment.getApplication());
            assertFalse(page.subscribed);
            assertEquals("自动续费：已关闭", page.binding.footerText.getText().toString());
            assertEquals("联系我们", ((TextView) page.binding.bottomView).getText().toString());
        }
    }

    @Test
    public void orderNumberNotFoundIsNotTransferred() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Status 0 means the order was not found. With totalNum 3 and canTryNum 2, the popup
            // should report 3 − 2 = 1 query used and 2 left.
            server.route("/papp/check_order", r -> {
                calls.add(r.get("tradeNo", ""));
                JsonObject res = new JsonObject();
                res.addProperty("status", 0);
                res.addProperty("canTryNum", 2);
                res.addProperty("canReplaceNum", 0);
                res.addProperty("totalNum", 3);
                return res;
            });
            Application app = RuntimeEnvironment.getApplication();
            TransferVipActivity a = Robolectric.buildActivity(TransferVipActivity.class,
                    new Intent(app, TransferVipActivity.class)).setup().get();
            // an empty number is refused without asking the server
            ScriptVideoTest.tapShown(a.binding.titleText);
            assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
            // Nothing was recorded, so the empty number never reached check_order.
            assertTrue(calls.isEmpty());

            ScriptVideoTest.assertOnScreen(a.binding.contentView);
            ((EditText) a.binding.contentView).setText("4200001234202612170001");
            ScriptVideoTest.tapShown(a.binding.titleText);
            ScreenUtil.idle(2000);
            // Exactly one lookup was made, with the typed order number as tradeNo.
            assertEquals(List.of("4200001234202612170001"), calls);
            // The input is cleared after a failed lookup so the next number starts fresh.
            assertEquals("", ((EditText) a.binding.contentView).getText().toString());
            assertNotNull("cannot-find popup shown", a.cannotFindOrderTipPop);
            assertTrue(a.cannotFindOrderTipPop.isShowing());
            // it says what happened and labels the tries used (1 of 3) and left (2)
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(a, "transfer_order_not_found");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Joins every text shown and removes the class-name prefix that texts() puts on each
            // entry, so the popup's message, counts and button read as one string.
            String shown = String.join("", ScreenUtil.texts()).replace("AppCompatTextView: ", "");
            // The expected string runs the not-found message, the used count (1) and the remaining
            // count (2) together with the "确定" button label, with no separators.
            assertTrue(shown, shown.contains(app.getString(R.string.string_order_not_found) + "已查询1次剩余查询次数：2次确定"));
            // The popup's confirm button must be whole, and its content centred on the screen.
            assertCentredPopup(a, ScreenUtil.findText("确定"));
        }
    }

    /** Signs in by phone with the code the stand-in sends (the phone's last six digits). */
    static void signInByPhone(Application app) throws Exception {
        // The agreement box must be ticked before the login page will ask for a code.
        android.app.Activity login = ScreenUtil.setup(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        ScriptVideoTest.tapShown(login.findViewById(R.id.login_agree_box));
        ScriptVideoTest.assertOnScreen(login.findViewById(R.id.login_phone_edit));
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText("13800138000");
        ScriptVideoTest.tapShown(login.findViewById(R.id.login_get_code));
        ScreenUtil.idle(2000);
        ((EditText) login.findViewById(R.id.login_code_edit)).setText("138000");
        ScriptVideoTest.tapShown(login.findViewById(R.id.login_phone_button));
        ScreenUtil.idle(2000);
        // A successful sign-in finishes the login activity, which is the only sign checked here.
        assertTrue("signed in", login.isFinishing());
    }

    /** An order the server made for another device (the billing stand-in leaves it unpaid). */
    private static String order(StandInServer server) throws Exception {
        // Posts a form for goods 3 straight to the server with a fresh OkHttp client, outside the
        // app, so the order belongs to no device under test.
        okhttp3.Response made = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.url() + "/papp/addorder")
                .post(new okhttp3.FormBody.Builder().add("goodsId", "3").add("goodsName", "永久会员").build()).build()).execute();
        // The order id is read from result.order_id in the JSON reply; any other reply shape makes
        // this line throw.
        return com.google.gson.JsonParser.parseString(made.body().string()).getAsJsonObject()
                .getAsJsonObject("result").get("order_id").getAsString();
    }

    /** The view showing text, tapped on screen; returns the screen it starts (or the same one). */
    private static android.app.Activity tapText(Application app, android.app.Activity a, String text) throws Exception {
        ScriptVideoTest.tapShown(ScreenUtil.findText(text));
        // Waits up to 4000 ms for the tap's result and returns the top activity, which may still
        // be a.
        return ScreenUtil.settle(app, a, 4000);
    }

    @Test
    public void vipSignedInByPhoneIsToldTheUnpaidOrderCannotBeTransferred() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The server's user is set up as a paid VIP before sign-in, so the personal centre
            // offers the transfer path.
            ScreenUtil.paidUser(server);
            String order = order(server);
            Application app = RuntimeEnvironment.getApplication();
            signInByPhone(app);

            // personal centre → 个人信息收集清单 (its rows readable and finger-sized under its title) → 个人资料:
            // 转移 shows in the header beside the page's name
            android.app.Activity top = ScreenUtil.setup(PersonalCenterActivity.class, new Intent(app, PersonalCenterActivity.class)).get();
            ScreenUtil.idle(1500);
            top = tapText(app, top, "个人信息收集清单");
            ScreenUtil.screenshot(top, "person_info_list");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            TextView listRow = ScreenUtil.findText("个人资料");
            ScriptVideoTest.assertOnScreen(ScreenUtil.findText(app.getString(R.string.personal_title)));
            // A row at least 44 pixels tall, in opaque white (ARGB 0xFFFFFFFF), counts as readable
            // and finger-sized here.
            assertTrue("row height " + listRow.getHeight(), listRow.getHeight() >= 44 && listRow.getCurrentTextColor() == 0xFFFFFFFF);
            // each group opens to a row for every entry it lists
            List<?> groups = ((PersonInfoActivity) top).adapter.items;
            for (int i = 0; i < groups.size(); i++) {
                CollectBean.ResultBean.TowChildListBean group = (CollectBean.ResultBean.TowChildListBean) groups.get(i);
                PersonInfoDetailActivity entries = (PersonInfoDetailActivity) tapText(app, top, group.getName());
                ScreenUtil.screenshot(entries, "person_info_group" + i);
                assertEquals("[]", ScreenUtil.smallTappables().toString());
                // One detail row per entry in the group's third-level list; the group's name
                // labels any failure.
                assertEquals(group.getName(), group.getThreeChildList().size(), entries.adapter.getItemCount());
                ScriptVideoTest.assertOnScreen(((RecyclerView) entries.binding.recyclerView).getChildAt(0));
                VideoHistoryTest.tap(entries.binding.imgBack);
                // The left detail page's views are hidden so they no longer count as shown when
                // the next text lookup searches the screen.
                entries.getWindow().getDecorView().setVisibility(View.GONE);
            }
            top = tapText(app, top, "个人资料");
            assertTrue("detail page, not " + top, top instanceof PersonInfoDetailActivity);
            PersonInfoDetailActivity detail = (PersonInfoDetailActivity) top;
            ScreenUtil.screenshot(detail, "person_info_transfer");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            View row = ((RecyclerView) detail.binding.recyclerView).getChildAt(0);
            // Every field of the first row (title, purpose, scene, collection) must be on screen
            // and labelled.
            for (int id : new int[] {R.id.tv_child_person_title, R.id.tv_child_person_title_goal, R.id.tv_child_person_scene_title, R.id.tv_child_person_gather_title}) {
                TextView label = row.findViewById(id);
                ScriptVideoTest.assertOnScreen(label);
                assertFalse("each field of a row has its label", label.getText().toString().isEmpty());
            }
            assertEquals("个人资料", detail.binding.detailTitle.getText().toString());
            for (View v : new View[] {detail.binding.detailTitle, detail.binding.transfer}) {
                // Both the title and the transfer button must sit directly in the header layout,
                // so they share a row.
                assertTrue(v + " in the header", ((View) v.getParent()).getId() == R.id.rl_header_layout);
            }
            DrawingTest.marked(detail.binding.transfer);
            top = tapText(app, detail, "转移");
            assertTrue("transfer page, not " + top, top instanceof TransferVipActivity);
            TransferVipActivity transfer = (TransferVipActivity) top;

            // the order is found, and moving its VIP is refused: it is not paid
            ScriptVideoTest.assertOnScreen(transfer.binding.contentView);
            ((EditText) transfer.binding.contentView).setText(order);
            // On this screen the query is started by the "确定" text, which is the titleText button.
            VideoHistoryTest.tap(ScreenUtil.findText("确定"));
            ScreenUtil.idle(2000);
            assertTrue(transfer.transferTimesTipPop.isShowing());
            // Confirming the popup asks the server to move the VIP for the unpaid order, which is
            // refused by the toast below.
            VideoHistoryTest.tap(transfer.transferTimesTipPop.sureButton);
            ScreenUtil.idle(2000);
            assertEquals("订单" + order + "（永久会员）未支付，不能转移会员", ShadowToast.getTextOfLatestToast());
            // A refused transfer leaves the transfer screen open for another try.
            assertFalse("transfer screen stays", transfer.isFinishing());
            ScreenUtil.screenshot(transfer, "transfer_vip_unpaid");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    @Test
    public void paidOrderMovesVipToThisDevice() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // an order the server made for another device, which the test then pays
            String order = order(server);
            // The handler treats only this test's order as paid: it returns null for that tradeNo
            // and a status-0 "unpaid" reply for any other.
            server.route("/papp/replace_user_vip", r -> {
                calls.add(r.get("tradeNo", "") + " " + r.get("uniqueId", ""));
                return r.get("tradeNo", "").equals(order) ? null : StandInServer.reply(0, "订单未支付", null);
            });
            Application app = RuntimeEnvironment.getApplication();
            TransferVipActivity a = Robolectric.buildActivity(TransferVipActivity.class,
                    new Intent(app, TransferVipActivity.class)).setup().get();
            ScriptVideoTest.assertOnScreen(a.binding.contentView);
            ((EditText) a.binding.contentView).setText(order);
            ScriptVideoTest.tapShown(a.binding.titleText);
            ScreenUtil.idle(2000);
            assertNotNull("transfer popup shown", a.transferTimesTipPop);
            assertTrue(a.transferTimesTipPop.isShowing());
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(a, "transfer_vip_popup");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The popup's content must be centred with both buttons and its first text line whole.
            assertCentredPopup(a, a.transferTimesTipPop.sureButton, a.transferTimesTipPop.cancelButton,
                    a.transferTimesTipPop.content1Text);
            ScriptVideoTest.tapShown(a.transferTimesTipPop.sureButton);
            ScreenUtil.idle(2000);
            // Exactly one replace request was sent for one confirm.
            assertEquals(1, calls.size());
            // The record is "tradeNo uniqueId"; a length beyond order plus the space proves a
            // non-empty device id was sent. For order "A1", "A1 " (length 3) fails and "A1 x"
            // passes.
            assertTrue(calls.toString(), calls.get(0).startsWith(order + " ") && calls.get(0).length() > order.length() + 1);
            assertEquals("VIP已转移", ShadowToast.getTextOfLatestToast());
            // A successful transfer closes the screen after the toast.
            assertTrue("transfer screen closes", a.isFinishing());
        }
    }

    @Test
    public void secondOrderQueriedMovesTheSecondOrder() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Two separate unpaid orders, so the toast can show which one the popup acted on.
            String first = order(server), second = order(server);
            Application app = RuntimeEnvironment.getApplication();
            TransferVipActivity a = Robolectric.buildActivity(TransferVipActivity.class,
                    new Intent(app, TransferVipActivity.class)).setup().get();
            ((EditText) a.binding.contentView).setText(first);
            ScriptVideoTest.tapShown(a.binding.titleText);
            ScreenUtil.idle(2000);
            // Cancelling dismisses the first order's popup without asking for a transfer.
            ScriptVideoTest.tapShown(a.transferTimesTipPop.cancelButton);
            ((EditText) a.binding.contentView).setText(second);
            ScriptVideoTest.tapShown(a.binding.titleText);
            ScreenUtil.idle(2000);
            ScriptVideoTest.tapShown(a.transferTimesTipPop.sureButton);
            ScreenUtil.idle(2000);
            // The toast names the second order, so the popup acts on the order queried last, not
            // on the first one.
            assertEquals("订单" + second + "（永久会员）未支付，不能转移会员", ShadowToast.getTextOfLatestToast());
        }
    }
}
