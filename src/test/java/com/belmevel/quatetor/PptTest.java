/*
 * Robolectric tests that drive the AI PPT feature through its real screens against a
 * StandInServer. They cover the topic page opened from the Explore card, the typed topic, and the
 * outline, history, detail, show and template-panel screens that follow. Each test opens its
 * server in try-with-resources so it closes when the test ends. Route handlers record what reaches
 * them in the shared calls list, which the test then checks. The @Before step clears the cached
 * user so each test starts unpaid, and paid tests call ScreenUtil.paidUser before opening any
 * screen. openConfig and type are the shared first steps.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.lorvozo.libaippt.AiPowerPointActivity;
import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;
import com.lorvozo.libaippt.ui.AiPPTShowActivity;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;
import com.lorvozo.libaippt.ui.PowerPointPlayVideoActivity;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import app.lorrotor.HomeTab;

import standin.StandInServer;

/** A VIP user gives a PPT topic; the app writes it out, has the outline organised and starts the PPT task. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptTest {
    /**
     * Route handlers add to this list while the test thread reads it, so a copy-on-write list
     * keeps those reads and adds apart. JUnit 4 builds a new test object for each method, so every
     * test starts with an empty list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void newProcess() throws Exception {
        // UserManage keeps its user in a static field, which outlives each test in the same JVM.
        // Without this reset, isVip could read a user left by an earlier test.
        java.lang.reflect.Field f = UserManage.class.getDeclaredField("userBean");
        // setAccessible lets the reflective write go through whatever access the field declares.
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The PPT topic page opened from the Explore tab's AI_PPT_FILE(10) card, tapped on screen. */
    private static PowerPointConfigFragment openConfig(Application app) throws Exception {
        MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
        // Gives the main screen a second to fill its tabs before the card is looked up.
        ScreenUtil.idle(1000);
        // HomeTab.AI_PPT_FILE.id selects which Explore card is found and tapped.
        View card = ScreenUtil.exploreCard(main, HomeTab.AI_PPT_FILE.id);
        ScriptVideoTest.tapShown(card);
        // Lets the activity start that the tap asked for run before ScreenUtil.started is asked
        // for the AiPowerPointActivity instance.
        ScreenUtil.settle(app, main, 3000);
        Activity home = ScreenUtil.started(AiPowerPointActivity.class);
        // Returns the first PowerPointConfigFragment that the page's fragment manager holds.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof PowerPointConfigFragment) return (PowerPointConfigFragment) f;
        }
        // Fails with a plain message here rather than with a null pointer in a later step.
        throw new AssertionError("no PowerPointConfigFragment");
    }

    /** Types the topic into the box on screen and taps the make button. */
    private static void type(PowerPointConfigFragment config, String topic) throws Exception {
        // Checks that the box is visible first, since setText would also succeed on a hidden view.
        ScriptVideoTest.assertOnScreen(config.binding.etInputPptContent);
        config.binding.etInputPptContent.setText(topic);
        ScreenUtil.screenshot(config.requireActivity(), "ppt_topic");
        // The list prints as "[]" only when it is empty, so a failure shows the offending entries
        // in its message.
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.tapShown(config.binding.tvMakePowerPointBtn);
    }

    @Test
    public void newUserIsSentToVipPageWithoutReport() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Records any report request and answers null; the test later requires the list to be
            // empty.
            server.route("/papp/ai_ppt/report", r -> {
                calls.add(r.path);
                return null;
            });
            Application app = RuntimeEnvironment.getApplication();
            PowerPointConfigFragment config = openConfig(app);
            // Holds because @Before cleared the cached user and this test sets up no paid user.
            assertFalse(UserManage.isVip());
            type(config, "年度工作总结");

            // The tap should have started the pay page instead of the outline screen; the shadow
            // hands back that intent.
            Intent pay = Shadows.shadowOf(config.requireActivity()).getNextStartedActivity();
            assertNotNull("PPT is for VIPs only", pay);
            assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
            // With a default of 0, a missing extra fails this check just as a wrong value would.
            assertEquals(3109, pay.getIntExtra("funnelEventID", 0));
            // Gives any report request two seconds to arrive before calls is checked for
            // emptiness.
            ScreenUtil.idle(2000);
            assertTrue("no PPT task reported: " + calls, calls.isEmpty());
            DrawingTest.marked(((AiPowerPointActivity) config.requireActivity()).backButton, config.binding.tvTemplateAll, ((RecyclerView) config.binding.rvTab).getChildAt(0));
            VideoHistoryTest.tap(((AiPowerPointActivity) config.requireActivity()).backButton); // ← leaves the page
            // Tapping back with no panel open finishes the whole PPT page.
            assertTrue(config.requireActivity().isFinishing());
        }
    }

    /** An empty inspiration list answer leaves the topic page up. */
    @Test
    public void emptyInspirationListKeepsTopicPage() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // An empty body for the inspiration list, the case the page must survive.
            server.route("/papp/ai_ppt/inspiration_list", r -> new byte[0]);
            PowerPointConfigFragment config = openConfig(RuntimeEnvironment.getApplication());
            ScreenUtil.idle(2000);
            // The page must not close itself after the empty answer has had two seconds to arrive.
            assertFalse(config.requireActivity().isFinishing());
        }
    }

    /** An answer the model refused is stopped: the refusal toast shows and the 生成PPT row goes. */
    @Test
    public void refusedAnswerIsStoppedWithItsPptToast() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The user must be paid, otherwise the pay page would take the place of the answer
            // screen.
            ScreenUtil.paidUser(server);
            // The body is a server-sent event stream. It has one data event with the refusal text,
            // isEnd true and finishReason stop, then the [DONE] event, each ended by a blank line.
            // The bytes are UTF-8 because the text is Chinese.
            server.route("/app/to_big_model", r -> ("data: {\"content\":\"抱歉，我无法提供这方面的内容。\",\"isEnd\":true,\"finishReason\":\"stop\"}\n\n"
                    + "data: [DONE]\n\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            Application app = RuntimeEnvironment.getApplication();
            PowerPointConfigFragment config = openConfig(app);
            type(config, "年度工作总结");
            // Waits up to eight seconds for the answer screen to come up, then casts what
            // ScreenUtil.settle returns.
            AiPowerPointAnswerActivity answer = (AiPowerPointAnswerActivity) ScreenUtil.settle(app, config.requireActivity(), 8000);
            // Polls once a second, for at most 30 seconds, until the latest toast carries the
            // refusal text.
            for (int i = 0; i < 30 && !"要生成的PPT内容不合规,请进行修改".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
                ScreenUtil.idle(1000);
            }
            ScreenUtil.screenshot(answer, "ppt_refused");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Asserts the toast again after the loop, so running out of time fails the test rather
            // than passing quietly.
            assertEquals("要生成的PPT内容不合规,请进行修改", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, answer.binding.primaryRow.getVisibility());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void vipTopicGivesOutlineAndStartsPpt() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            Application app = RuntimeEnvironment.getApplication();
            PowerPointConfigFragment config = openConfig(app);
            Activity home = config.requireActivity();
            // Guards the steps below, which rely on the outline screen opening instead of the pay
            // page.
            assertTrue("the user is a VIP", UserManage.isVip());
            String topic = "春节传统习俗与各地过年风俗的由来讲究"; // longer than a history row holds
            // every template tag shows beside the others
            RecyclerView tags = (RecyclerView) config.binding.rvTemplateTitle;
            // Equal counts mean the RecyclerView laid out every tag at once, so no tag has to be
            // scrolled to.
            assertEquals(tags.getAdapter().getItemCount(), tags.getChildCount());
            // The last tag must also lie inside the screen, not only be bound.
            ScriptVideoTest.assertOnScreen(tags.getChildAt(tags.getChildCount() - 1));
            type(config, topic);

            Activity top = ScreenUtil.settle(app, home, 8000);
            // The failure message names the activity that ended up on top instead.
            assertTrue("outline screen, not " + top, top instanceof AiPowerPointAnswerActivity);
            AiPowerPointAnswerActivity answer = (AiPowerPointAnswerActivity) top;
            ScriptVideoTest.assertOnScreen(answer.binding.secondaryRow); // 终止生成 while the answer is typed
            // Polls each second, for up to 120 seconds, while the outline has at most one item.
            // One item or fewer means the answer is still being typed or organised.
            for (int i = 0; i < 120 && answer.adapter.getItemCount() <= 1; i++) {
                ScreenUtil.idle(1000); // the answer is typed out, then the outline is organised
            }
            QuateTorPrinterEditText printer = (QuateTorPrinterEditText) answer.binding.mainWidget;
            // The printer's text goes into the message, so a timeout shows how far the answer got.
            assertTrue("outline shown after " + printer.getText(), answer.adapter.getItemCount() > 1);
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(answer, "ppt_outline");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            RecyclerView outline = (RecyclerView) answer.binding.contentPanel;
            // Row 1 of the outline, not row 0, must show its title on screen.
            ScriptVideoTest.assertOnScreen(outline.getChildAt(1).findViewById(com.lorvozo.libaippt.R.id.tv_title));

            // the outline screen goes (releaseData, as when it is destroyed) while the history still asks for its
            // tabs: the model manager's cancel ends its own stream, not that request
            java.util.concurrent.CountDownLatch gone = new java.util.concurrent.CountDownLatch(1);
            // A one-element array lets the lambda reach the handler that route returns. The new
            // handler passes each request on to that earlier one.
            Function<StandInServer.Req, Object>[] tabs = new Function[1];
            tabs[0] = server.route("/papp/listappfuninfo", r -> {
                try {
                    // Holds the tabs request open for up to ten seconds, until the latch is
                    // released after releaseData. This keeps the request in flight while the
                    // outline screen tears down.
                    gone.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Rethrows the interrupt as unchecked, because a Function cannot throw checked
                    // exceptions.
                    throw new IllegalStateException(e);
                }
                return tabs[0].apply(r);
            });
            // Tapping tertiaryText starts the PPT task and moves on toward the history.
            VideoHistoryTest.tap(answer.binding.tertiaryText);
            top = ScreenUtil.settle(app, answer, 5000);
            // releaseData runs while the held tabs request is still open; the countDown on the
            // next line only happens after it.
            answer.releaseData();
            gone.countDown();
            // The user's making_ppt_taskId must name the task that the answer screen started.
            assertEquals("the started task is the one being made", answer.taskId, UserManage.getUserBean().making_ppt_taskId);
            assertTrue("PPT history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
            AiPPTHistoryFragment history = null;
            // Polls up to 50 times, 100 ms apart, and looks the fragment up again on each pass,
            // since the tab may attach or fill later.
            for (int i = 0; i < 50 && (history == null || history.adapter.getItemCount() == 0); i++) {
                ScreenUtil.idle(100);
                for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                    if (f instanceof AiPPTHistoryFragment) history = (AiPPTHistoryFragment) f;
                }
            }
            assertNotNull("PPT history tab", history);
            List<AiPPTTaskEntity> made = history.adapter.items;
            assertEquals(1, made.size());
            // The only history row is the task started above, with the full topic as its title.
            assertEquals(answer.taskId, made.get(0).taskId);
            assertEquals(topic, made.get(0).title);

            // once made, the row opens the PPT: renamed from its more menu, then played
            for (int i = 0; i < 300 && (made.isEmpty() || !made.get(0).getIsSuccess()); i++, made = history.adapter.items) {
                ScreenUtil.idle(100);
            }
            ScreenUtil.idle(500);
            TextView rowTitle = history.binding.historyRv.getChildAt(0).findViewById(com.lorvozo.libaippt.R.id.tv_title);
            assertTrue("the cut title ends in …", rowTitle.getLayout().getEllipsisCount(0) > 0);
            ScreenUtil.screenshot(top, "ppt_history");
            ScriptVideoTest.tapShown(history.binding.historyRv.getChildAt(0));
            top = ScreenUtil.settle(app, top, 4000);
            assertTrue("the made PPT opens, not " + top, top instanceof PowerPointImageDetailActivity);
            PowerPointImageDetailActivity detail = (PowerPointImageDetailActivity) top;
            DrawingTest.marked(detail.binding.imgClosePage, detail.binding.imgMoreMenu, detail.binding.tvDownloadPlay);
            ScreenUtil.screenshot(detail, "ppt_detail"); // close and more: each its own colour and word, the word on the mark
            // Both backgrounds must be ColorDrawables; any other kind fails here with a
            // ClassCastException.
            assertNotEquals("close and more look apart", ((android.graphics.drawable.ColorDrawable) detail.binding.imgClosePage.getBackground()).getColor(),
                    ((android.graphics.drawable.ColorDrawable) detail.binding.imgMoreMenu.getBackground()).getColor());
            // For each mark, the text view whose text is the mark's content description must cover
            // exactly the mark's visible rectangle.
            for (View mark : new View[] {detail.binding.imgClosePage, detail.binding.imgMoreMenu}) {
                android.graphics.Rect markAt = new android.graphics.Rect(), wordAt = new android.graphics.Rect();
                mark.getGlobalVisibleRect(markAt);
                ScreenUtil.findText(mark.getContentDescription().toString()).getGlobalVisibleRect(wordAt);
                assertEquals(mark.getContentDescription() + " written on its mark", markAt, wordAt);
            }
            ScriptVideoTest.tapShown(detail.binding.imgMoreMenu);
            VideoHistoryTest.tap(ScreenUtil.findText("重命名"));
            // Opening rename from the more menu shows a rename popup, whose close view is checked.
            DrawingTest.marked(detail.toolMorePop.renamePop.closeView);
            detail.toolMorePop.renamePop.inputEdit.setText("春节习俗");
            ScreenUtil.screenshot(detail, "ppt_rename");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            VideoHistoryTest.tap(detail.toolMorePop.renamePop.confirmView);
            ScreenUtil.idle(1000);
            // The detail page's name changes once the confirm tap has had a second to take effect.
            assertEquals("renamed", "春节习俗", detail.binding.tvPowerPointName.getText().toString());
            ScriptVideoTest.tapShown(detail.binding.tvDownloadPlay);
            top = ScreenUtil.settle(app, detail, 4000);
            assertTrue("播放PPT opens the show, not " + top, top instanceof AiPPTShowActivity);
            AiPPTShowActivity show = (AiPPTShowActivity) top;
            ScreenUtil.screenshot(show, "ppt_show");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The show screen reads its title from the detail page's new name, not the original
            // topic.
            assertEquals("plays under its new name", "春节习俗", ((TextView) show.binding.videoView).getText().toString());
            ScriptVideoTest.assertInWindow(show.binding.progressView); // 下一步
            VideoHistoryTest.tap(show.binding.tagImage); // the tip's close hides the tip, not the show
            assertFalse(show.binding.view.isShown());
            // Tapping coverImage finishes the show screen.
            VideoHistoryTest.tap(show.binding.coverImage);
            assertTrue("closed", show.isFinishing());
        }
    }

    /** A signed link, with its own query, reaches the PPT viewer whole. */
    @Test
    public void showGivesTheViewerTheWholeSignedLink() throws Exception {
        // The link carries its own query parameters and an encoded character. If it were placed
        // into the viewer URL unencoded, src would stop at the first ampersand and lose the rest.
        String link = "https://oss.example/ppt/a.pptx?Expires=1700000000&Signature=ab%2Bc";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AiPPTShowActivity.class).putExtra("ppt_oss_url", link);
        // Builds the show screen straight from an intent, without the server, because only the
        // viewer URL it loads is checked.
        AiPPTShowActivity show = org.robolectric.Robolectric.buildActivity(AiPPTShowActivity.class, i).setup().get();
        String viewer = Shadows.shadowOf((android.webkit.WebView) show.binding.contentView).getLastLoadedUrl();
        // getQueryParameter decodes the src value, so it matches only if the viewer URL encoded
        // the whole link into that one parameter.
        assertEquals(link, android.net.Uri.parse(viewer).getQueryParameter("src"));
    }

    /** A later history page that the server fails (code 500) is asked for again when the user scrolls on. */
    @Test
    public void failedHistoryPageIsAskedAgainOnScroll() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            server.route("/papp/ai_ppt/ppt_list", r -> {
                // The first page comes without lastTime; any later page request carries one, is
                // recorded and is answered with code 500.
                if (!r.get("lastTime", "").isEmpty()) {
                    calls.add(r.get("lastTime", ""));
                    return StandInServer.reply(500, "", null);
                }
                List<Object> list = new java.util.ArrayList<>();
                for (int i = 1; i <= 12; i++) {
                    // Twelve finished rows with falling lastTime values: i=1 gives "1700000049"
                    // and i=12 gives "1700000038".
                    list.add(java.util.Map.of("id", i, "taskId", "t" + i, "title", "PPT " + i, "coverUrl", "", "taskStatus", 100, "lastTime", "17000000" + (50 - i)));
                }
                // next true tells the list that more pages follow, so scrolling to the end asks
                // for one.
                return StandInServer.reply(1, "success", java.util.Map.of("next", true, "pptList", list));
            });
            FragmentActivity pager = VideoHistoryTest.openHistory(RuntimeEnvironment.getApplication(), HomeTab.AI_PPT_FILE.id);
            AiPPTHistoryFragment history = null;
            for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
                if (f instanceof AiPPTHistoryFragment) history = (AiPPTHistoryFragment) f;
            }
            RecyclerView rows = history.binding.historyRv;
            // Scrolls far past the twelve rows to reach the end of the list and trigger the
            // next-page request.
            rows.scrollBy(0, 100000);
            ScreenUtil.idle(1500);
            // Counts how many failed page requests arrived after the first scroll to the end.
            int asked = calls.size();
            assertTrue("the next page is asked for at the end", asked > 0);
            // Moves away from the end and back again; after the failure, a new request must
            // follow.
            rows.scrollBy(0, -50);
            rows.scrollBy(0, 50);
            ScreenUtil.idle(1500);
            assertTrue("asked again after the failed page: " + calls, calls.size() > asked);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void allTemplatesPickIsMadeAndBackClosesOnlyThePanel() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            // The one-element array lets the lambda call the handler that route returns; each
            // templateId is recorded before the request is passed on.
            Function<StandInServer.Req, Object>[] report = new Function[1];
            report[0] = server.route("/papp/ai_ppt/report", r -> {
                calls.add(r.get("templateId", ""));
                return report[0].apply(r);
            });
            Application app = RuntimeEnvironment.getApplication();
            PowerPointConfigFragment config = openConfig(app);
            AiPowerPointActivity home = (AiPowerPointActivity) config.requireActivity();
            // ← with the panel open closes only the panel
            ScriptVideoTest.tapShown(config.binding.tvTemplateAll);
            // The back button must show its mark while the all-templates panel is open.
            DrawingTest.showsMark(home.backButton);
            VideoHistoryTest.tap(home.backButton);
            assertFalse("panel closed", config.binding.clWatchAllTemplate.isShown());
            assertFalse("page stays", home.isFinishing());
            ScriptVideoTest.tapShown(config.binding.tvTemplateAll);
            RecyclerView panel = (RecyclerView) config.binding.rvKindsOfTemplate;
            // Row 1 must show both its template icon and its preview control on screen.
            ScriptVideoTest.assertOnScreen(panel.getChildAt(1).findViewById(com.lorvozo.libaippt.R.id.img_template_icon5));
            ScriptVideoTest.assertOnScreen(panel.getChildAt(1).findViewById(com.lorvozo.libaippt.R.id.rl_preview_ppt));
            VideoHistoryTest.tap(panel.getChildAt(1));
            // Reads the template id at adapter position 1, the same index as the child just
            // tapped, since the panel has not scrolled.
            String picked = ((PowerPointTemplateEntity.ResultBean) config.pptTemplateAdapter.items.get(1)).getTemplateId();
            ScriptVideoTest.assertOnScreen(panel.getChildAt(1).findViewById(com.lorvozo.libaippt.R.id.img_select_icon)); // the row shows the pick
            ScreenUtil.screenshot(home, "ppt_all_templates");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Tapping the row also opens the template's preview page.
            Activity top = ScreenUtil.settle(app, home, 3000);
            assertTrue("template preview, not " + top, top instanceof PowerPointImageDetailActivity);
            PowerPointImageDetailActivity preview = (PowerPointImageDetailActivity) top;
            DrawingTest.marked(preview.binding.tvPlay);
            ScreenUtil.screenshot(preview, "ppt_template_preview");
            assertFalse(preview.binding.imgMoreMenu.isShown()); // the code hides more here, and its word goes with it
            // getGlobalVisibleRect returns false when no part of the 更多 text is visible.
            assertFalse("no stray 更多", ScreenUtil.findText("更多").getGlobalVisibleRect(new android.graphics.Rect()));
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(preview.binding.tvPlay);
            top = ScreenUtil.settle(app, top, 3000);
            assertTrue("template video, not " + top, top instanceof PowerPointPlayVideoActivity);
            PowerPointPlayVideoActivity video = (PowerPointPlayVideoActivity) top;
            ScreenUtil.screenshot(video, "ppt_template_video");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.showsMark(video.binding.playButton);
            ScriptVideoTest.assertInWindow(video.binding.playButton);
            // Closing the video page finishes it and leaves the preview below.
            VideoHistoryTest.tap(video.binding.closeButton);
            assertTrue("closed", video.isFinishing());
            // 使用此模板 closes the panel and chooses the template on the page
            ScriptVideoTest.tapShown(preview.binding.tvUseTemplate);
            assertTrue(preview.isFinishing());
            // Robolectric does not carry results between activities by itself, so the preview's
            // result intent is handed to the PPT page here, with the preview's own intent as the
            // request.
            Shadows.shadowOf(home).receiveResult(preview.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(preview).getResultIntent());
            // Hides the closed pages' windows so they no longer count as shown in the screenshot
            // and on-screen checks that follow.
            for (Activity closed : List.of(video, preview)) closed.getWindow().getDecorView().setVisibility(View.GONE);
            ScreenUtil.idle(500);
            assertFalse("panel closed", config.binding.clWatchAllTemplate.isShown());
            // Exactly the template whose id was picked is selected in the page's template list;
            // every other template is not.
            for (PowerPointTemplateEntity.ResultBean t : config.templateListAdapter.items) assertEquals(t.getTemplateId().equals(picked), t.isSelectState());
            ScreenUtil.screenshot(home, "ppt_template_chosen");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // so does the back key
            ScriptVideoTest.tapShown(config.binding.tvTemplateAll);
            // A full back press, down then up, is sent to the page while the panel is open.
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse("panel closed", config.binding.clWatchAllTemplate.isShown());
            assertFalse("page stays", home.isFinishing());
            type(config, "年度工作总结");
            ScreenUtil.settle(app, home, 5000);
            // Exactly one report was sent, carrying the template picked in the panel.
            assertEquals("the PPT is made with the picked template", List.of(picked), calls);
        }
    }
}
