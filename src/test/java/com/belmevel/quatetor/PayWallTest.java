/*
 * Drives the AI-music generate button into the pay wall for a user with no free uses left, then
 * checks the pay wall against the goods served by a local StandInServer. Covers the goods cards,
 * the barrage over the video, the terms prompt before ordering, a goods download that breaks
 * mid-body, and the opening gift with its count-down offer from the guide flow. Each test opens
 * its own server in try-with-resources. `calls` records which server paths the page asked for, so
 * a test can assert order and absence. Tests that change static fields put them back in `finally`.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.widgets.LoadingPopView;
import com.belmevel.libaimusic.QuateTorMusicActivity;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.quatetor.pop.PopPayVipCountDown;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.lorrotor.HomeTab;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import standin.StandInServer;

/** The pay wall from AI music: a new user asks for a song and lands on the pay wall, which sells the server's goods. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayWallTest {
    /**
     * Paths the server handlers record, in arrival order. JUnit creates a new instance per test,
     * so each test starts with an empty list. The copy-on-write list lets handlers add entries
     * while the test thread reads or streams it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** The music screen as the Explore card AI_MUSIC(6) starts it; switches to instrumental, types a description and taps generate. */
    private VipPayActivity openPayWallFromMusic(StandInServer server) throws Exception {
        // the stand-in's goods, each ask counted
        @SuppressWarnings("unchecked") java.util.function.Function<StandInServer.Req, Object>[] goods = new java.util.function.Function[1];
        // The one-element array lets the lambda refer to the function `route` returns, which is
        // only assigned after the lambda is built. Each goods request is recorded and then passed
        // on to that returned function to produce the answer.
        goods[0] = server.route("/papp/listgoodsinfo", r -> {
            calls.add(r.path);
            return goods[0].apply(r);
        });
        Application app = RuntimeEnvironment.getApplication();
        // A limit of 0 means the user has no free AI-music uses, so generating must open the pay
        // wall rather than start a song.
        assertEquals(0, UserManage.getFuncLimit(HomeTab.AI_MUSIC.id));
        Activity music = Robolectric.buildActivity(QuateTorMusicActivity.class,
                new Intent(app, QuateTorMusicActivity.class)).setup().get();
        music = ScreenUtil.settle(app, music, 3000);
        BeltaRaFragment song = null;
        // Picks the BeltaRaFragment from the fragments the music screen attached; if there are
        // several, the last one wins.
        for (Fragment f : ((QuateTorMusicActivity) music).getSupportFragmentManager().getFragments()) {
            if (f instanceof BeltaRaFragment) song = (BeltaRaFragment) f;
        }
        assertNotNull("music screen shows BeltaRaFragment", song);
        // instrumental music (the mode switch), then a description
        ScriptVideoTest.tapShown(song.editWidget.musicModeText);
        assertFalse(song.editWidget.getIsMusicWithWordsMode());
        ScriptVideoTest.assertOnScreen(song.inputText);
        song.inputText.setText("一首写给夏天海边的轻快纯音乐");
        ScriptVideoTest.tapShown(song.sendButton);

        // Peeks without consuming, so the later `settle` can still bring the started
        // VipPayActivity to the top.
        ShadowActivity.IntentForResult pay = Shadows.shadowOf(music).peekNextStartedActivityForResult();
        assertNotNull("generate opens the pay wall", pay);
        assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The music screen asks for a result with request code 1000 and passes the title and the
        // originating tab id as extras.
        assertEquals(1000, pay.requestCode);
        assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
        assertEquals(HomeTab.AI_MUSIC.id, pay.intent.getIntExtra("KEY_PAGE_FROM", -1));

        Activity top = ScreenUtil.settle(app, music, 5000);
        assertTrue("VipPayActivity is on top, not " + top, top instanceof VipPayActivity);
        return (VipPayActivity) top;
    }

    @Test
    public void newUserGeneratingMusicMeetsPayWallWithServerGoods() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            VipPayActivity pay = openPayWallFromMusic(server);
            // Opening the page made exactly one server call, the goods list, and nothing else.
            assertEquals(List.of("/papp/listgoodsinfo"), calls);
            // the subscription goods is taken out; the year and the lifetime goods are listed, each titled by its
            // period, with its price a day
            assertEquals(2, pay.binding.goodsWidget.adapter.getItemCount());
            // Joins every visible text so a failed assertion prints the whole screen.
            String shown = String.join("\n", ScreenUtil.texts());
            assertTrue(shown, shown.contains("398") && shown.contains("598"));
            RecyclerView goods = pay.binding.goodsWidget.recyclerView;
            // Expected title and per-day price for each listed card, in adapter order: first the
            // year card, then the lifetime card.
            String[][] titles = {{"年卡", "¥0.54/天"}, {"永久会员", "0.01/天"}};
            for (int i = 0; i < titles.length; i++) {
                assertEquals(titles[i][0], ((TextView) goods.getChildAt(i).findViewById(R.id.txtGoodTitle)).getText().toString());
                assertEquals(titles[i][1], ((TextView) goods.getChildAt(i).findViewById(R.id.txtMonthPrice)).getText().toString());
            }
            // both goods and both pay channels show on the page
            ScriptVideoTest.assertOnScreen(goods.getChildAt(1));
            ScriptVideoTest.assertOnScreen(ScreenUtil.findText("微信支付"));
            ScriptVideoTest.assertOnScreen(ScreenUtil.findText("支付宝"));
            ScreenUtil.screenshot(pay, "pay_wall_goods");
            // An empty list means no visible control is smaller than the finger-size threshold.
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // the barrage over the video: a comment longer than the page ends in …
            TextView cut = null;
            // Polls up to 100 times at 100 ms (about 10 s) for a barrage comment whose measured
            // text is wider than its laid-out width. The `getWidth() > 0` check skips comments
            // that are not laid out yet.
            for (int t = 0; t < 100 && cut == null; t++) {
                ScreenUtil.idle(100);
                for (int c = 0; c < pay.barrageWidget.getChildCount(); c++) {
                    TextView comment = pay.barrageWidget.getChildAt(c).findViewById(R.id.contentView);
                    if (comment.getWidth() > 0 && comment.getPaint().measureText(comment.getText().toString()) > comment.getWidth()) cut = comment;
                }
            }
            assertNotNull("a comment longer than the page", cut);
            assertTrue(cut.getText().toString(), cut.getLayout().getEllipsisCount(0) > 0);
            ScreenUtil.idle(5000); // whole in the page
            ScreenUtil.screenshot(pay, "pay_wall_barrage");
            DrawingTest.showsMark(pay.closeButton);
            DrawingTest.marked(pay.closeButton, goods.getChildAt(0).findViewById(R.id.ck_box), goods.getChildAt(1).findViewById(R.id.ck_box),
                    pay.binding.goodsWidget.payTypeContainer.aliBox, pay.binding.goodsWidget.payTypeContainer.wechatBox);
            // Taps at 3% of the card's width and half its height, so it lands on the card's border
            // area rather than its inner content.
            VideoHistoryTest.tap(goods.getChildAt(1), 0.03f, 0.5f); // the lifetime plan's card, in its outer ring
            // Period type 4 is what the lifetime card carries; the tap changed the selection to
            // it.
            assertEquals(4, pay.binding.goodsWidget.getSelectedGoodsEntity().periodType);
            assertEquals("一次购买，终身受益", pay.binding.goodsWidget.periodTipView.getText().toString());
            ScreenUtil.screenshot(pay, "pay_wall_plan_chosen");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    @Test
    public void payingAsksForTheTermsFirstThenTheOrderStaysUnpaid() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            VipPayActivity pay = openPayWallFromMusic(server);
            // Registered after the page opened. The handler records the path with the `goodsId`
            // query value, so the test can match the order to the selected goods.
            server.route("/papp/addorder", r -> {
                calls.add(r.path + "?goodsId=" + r.get("goodsId", ""));
                JsonObject order = new JsonObject();
                order.addProperty("order_id", 7);
                order.addProperty("body", "{}");
                return order;
            });
            // the terms are not ticked: paying (tapped through the layer of the page's opening gift animation) asks
            // for them and orders nothing yet
            VideoHistoryTest.tap(pay.payButton);
            ScreenUtil.idle(500);
            // Because the terms were not ticked, no `/papp/addorder` request may have been sent
            // yet.
            assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("/papp/addorder")));
            ScreenUtil.screenshot(pay, "pay_wall_terms");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(ScreenUtil.findText("同意"));
            ScreenUtil.idle(2000);
            // Read after agreeing, so it is the goods the page actually ordered.
            int goodsId = pay.binding.goodsWidget.getSelectedGoodsEntity().goodsgroupId;
            assertTrue(calls.toString(), calls.contains("/papp/addorder?goodsId=" + goodsId));
            // no payment service answers: the user is told, and stays without VIP
            assertEquals("支付服务暂不可用，请稍后重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertFalse(UserManage.isVip());
        }
    }

    /** The goods list breaks off while it downloads (the connection drops): the pay wall stops loading and says so. */
    @Test
    public void goodsListCutOffInTransferEndsTheLoading() throws Exception {
        // The original client is kept so `finally` can put it back into the static field;
        // otherwise later tests in the same JVM would get the broken client.
        OkHttpClient client = DataService.getOkHttpClient();
        // the goods answer's headers arrive, then its body's connection is reset
        ReflectionHelpers.setStaticField(DataService.class, "client", client.newBuilder().addNetworkInterceptor(chain -> {
            Response r = chain.proceed(chain.request());
            // Only the goods-list response is altered; every other request passes through
            // unchanged.
            if (!r.request().url().encodedPath().endsWith("/listgoodsinfo")) return r;
            // Every read of the new source throws, so the status and headers arrive normally but
            // reading any of the body fails as if the connection were reset.
            BufferedSource cut = Okio.buffer(new ForwardingSource(r.body().source()) {
                @Override
                public long read(Buffer sink, long n) throws IOException {
                    throw new SocketException("Connection reset");
                }
            });
            // Keeps the original content type and length so the response still looks complete
            // until its body is read.
            return r.newBuilder().body(ResponseBody.create(cut, r.body().contentType(), r.body().contentLength())).build();
        }).build());
        try (StandInServer server = StandInServer.start()) {
            VipPayActivity pay = openPayWallFromMusic(server);
            ScreenUtil.idle(1000);
            // The exception message reaches the user as the toast text.
            assertEquals("Connection reset", ShadowToast.getTextOfLatestToast());
            LoadingPopView loading = ReflectionHelpers.getField(pay, "loadingView");
            // Passes both when the loading popup was never created and when it was closed.
            assertFalse("still loading", loading != null && loading.isShowing());
        } finally {
            ReflectionHelpers.setStaticField(DataService.class, "client", client);
        }
    }

    /**
     * A view's bounds in window coordinates. For a 100x50 view at (10, 20) this gives Rect(10, 20,
     * 110, 70).
     */
    static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The pay wall at the guide's end: the new user takes the opening gift, which rolls the first card to its
     *  own price, then closes the pay wall and leaves the count-down offer by its close. */
    @Test
    public void newUserTakesTheGiftThenLeavesTheCountDownOfferByItsClose() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // With this flag set, starting MainActivity leads straight to VipPayActivity, which
            // `settle` waits for.
            MainActivity.isGuideFlow = true; // as GuideLoadActivity opens the home screen
            Activity top = ScreenUtil.settle(app, ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get(), 5000);
            assertTrue("VipPayActivity is on top, not " + top, top instanceof VipPayActivity);
            VipPayActivity pay = (VipPayActivity) top;
            View gift = pay.binding.countDownView;
            // Polls up to 50 times at 100 ms for the gift view to become shown.
            for (int i = 0; i < 50 && !gift.isShown(); i++) ScreenUtil.idle(100);
            ScriptVideoTest.assertInWindow(gift);
            // The gift button's bounds must not overlap the pay button's, otherwise a tap meant
            // for one could hit the other.
            assertFalse("收下礼包 lies over 立即开通", Rect.intersects(rect(gift), rect(pay.payButton)));
            ScreenUtil.screenshot(pay, "pay_wall_gift");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.showsMark(pay.findViewById(R.id.img_audio_play));
            VideoHistoryTest.tap(gift);
            ScreenUtil.idle(3000);
            RecyclerView goods = pay.binding.goodsWidget.recyclerView;
            String[] prices = {"198", "298"}; // each card's own price: the stand-in's 年卡, then 永久会员
            for (int i = 0; i < prices.length; i++) {
                // Reads the view's `text` field by reflection. After the gift, each card shows its
                // own price from the server's goods.
                assertEquals(prices[i], ReflectionHelpers.getField(goods.getChildAt(i).findViewById(R.id.txtPrice2), "text"));
            }
            ScreenUtil.screenshot(pay, "pay_wall_after_gift");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(pay.closeButton);
            PopPayVipCountDown offer = pay.countDownPopup;
            // Closing the pay wall after the gift opens the count-down popup instead of finishing
            // at once.
            assertTrue("the count-down offer shows", offer != null && offer.isShowing());
            ScriptVideoTest.assertOnScreen(offer.countdownLabel);
            ScriptVideoTest.assertOnScreen(offer.savedAmountText);
            ScreenUtil.screenshot(pay, "pay_wall_offer");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            int dim = ((ColorDrawable) offer.getPopupBackground()).getColor(); // the page shows through the dim above the offer
            // An alpha below 255 means the popup background is translucent, so the page stays
            // visible behind it.
            assertTrue(Integer.toHexString(dim), Color.alpha(dim) < 255);
            DrawingTest.marked(offer.payTypeContainer.aliBox, offer.payTypeContainer.wechatBox, offer.protocolView.checkBox);
            ScriptVideoTest.tapShown(offer.backButton);
            // Leaving the offer through its back button finishes the pay activity.
            assertTrue(pay.isFinishing());
        } finally {
            // Resets both static flags even when an assertion fails, so later tests start outside
            // the guide and new-pay flows.
            MainActivity.isGuideFlow = false;
            VipPayActivity.isNewPayFlow = false;
        }
    }
}
