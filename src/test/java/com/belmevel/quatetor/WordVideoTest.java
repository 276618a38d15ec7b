/*
 * Drives the text-to-video page of the main screen under Robolectric against a StandInServer,
 * checking what a tap on the make button leads to for each kind of user. Each test opens the
 * server in try-with-resources, sets a VIP or non-VIP user through ImgVideoTest.user and opens the
 * image-video tab, then taps the second outer tab before it touches the page's views. makeFromText
 * is the shared path: it waits for the page, checks its layout and tap sizes, types PROMPT and
 * taps make. After it, a test looks for either the pay-wall intent or the finished item on the
 * history screen. The other two tests cover an empty prompt and an inspiration card's preview
 * popup.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import app.imghistory.AiImgVideoHistoryFragment;
import app.lorrotor.HomeTab;
import imgvideo.adapter.VideoAdapter;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoBFragment;
import com.belmevel.libimgvideo.pop.PopMaterialVideoV2;
import com.belmevel.libimgvideo.ui.fragment.AiWordVideoFragment;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** Text to video, Main tab 1 (视频生成) → outer tab 文生视频 (AiWordVideoFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordVideoTest {
    /**
     * The history test finds the made video by exact equality with this text, so it must stay the
     * same string that makeFromText types.
     */
    private static final String PROMPT = "夜晚的星空下流星划过雪山";

    /**
     * Runs before each test so that values left in these static fields by an earlier test in the
     * same JVM do not carry over.
     */
    @Before
    public void newProcess() {
        UserManage.userBean = null;
        ScreenUtil.STARTED.clear();
    }

    /** Opens the 文生视频 tab with a tap, types the prompt and taps the make button. */
    private static MainActivity makeFromText(Application app) throws Exception {
        MainActivity main = ImgVideoTest.openImgVideoTab(app);
        AiImgVideoBFragment host = ImgVideoTest.fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
        // Tab index 1 is the 文生视频 tab; tapping its view goes through the same touch path a user
        // takes.
        ScriptVideoTest.tapShown(host.binding.outerTabLayout.getTabAt(1).view);
        ScreenUtil.idle(500);
        // The fragment is looked up only after the idle, by which time the tap has switched pages
        // and the fragment is in the manager.
        AiWordVideoFragment words = ImgVideoTest.fragment(main.getSupportFragmentManager(), AiWordVideoFragment.class);
        assertNotNull("文生视频 page", words);
        // the page opens at its top, its text box in view, once its idea videos are in
        ScreenUtil.idle(1000);
        // A child count above zero shows the idea-video list has been filled from the server
        // before the scroll position is checked.
        assertTrue("idea videos", words.views.videoListView.getChildCount() > 0);
        assertEquals(0, words.views.scrollView.getScrollY());
        // the text box the prompt goes in is on screen (the pager has moved to the 文生视频 page)
        ScriptVideoTest.assertInWindow(words.views.inputText);
        ScreenUtil.screenshot(main, "word-video-page");
        // An empty list means no tappable view on the screen was reported as too small.
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ImgVideoTest.assertFingerSized(words.views.generateButton, words.views.clearButton, words.views.dsModeButton);
        words.views.inputText.setText(PROMPT);
        // The make button belongs to the host fragment, not to the word page, so the host must act
        // on the prompt of the page that is showing.
        ScriptVideoTest.tapShown(host.binding.makeVideoBtnView);
        return main;
    }

    @Test
    public void newUserMakingVideoFromTextMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // false sets up a non-VIP user, so the tap should start the pay screen and not a video
            // job.
            ImgVideoTest.user(server, false);
            MainActivity main = makeFromText(RuntimeEnvironment.getApplication());
            ScreenUtil.idle(500);
            // The pay screen is started for a result, so it is read from the for-result queue and
            // not from the plain started-activity one.
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(main).getNextStartedActivityForResult();
            assertNotNull("make video opens the pay wall", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            // The request code must be 1000; the default of -1 in the next check makes a missing
            // page-from extra fail instead of matching a tab id.
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_IMG_VIDEO.id, pay.intent.getIntExtra("KEY_PAGE_FROM", -1));
        }
    }

    @Test
    public void vipUserGetsVideoFromTextInHistory() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // true sets up a VIP user, so the tap should send the job and move on to the history
            // screen.
            ImgVideoTest.user(server, true);
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = makeFromText(app);

            // Waits until the activities settle, with 15000 as the most it will wait, and returns
            // the one on top.
            Activity top = ScreenUtil.settle(app, main, 15000);
            assertTrue("history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
            ScreenUtil.idle(1000);
            AiImgVideoHistoryFragment history = ImgVideoTest.fragment(((FragmentActivity) top).getSupportFragmentManager(), AiImgVideoHistoryFragment.class);
            assertNotNull("img-video history tab", history);
            AiImgVideoHistoryEntity.ListDTO made = null;
            // Polls up to 20 times with a 500 wait each, stopping early once an item with PROMPT
            // reports status 100; if several items match, the last one in the list wins.
            for (int i = 0; i < 20 && (made == null || made.taskStatus != 100); i++) {
                ScreenUtil.idle(500);
                for (Object o : history.adapter.items) {
                    // The adapter holds plain Objects, so each is cast; an item of another type
                    // would throw ClassCastException here.
                    AiImgVideoHistoryEntity.ListDTO d = (AiImgVideoHistoryEntity.ListDTO) o;
                    if (PROMPT.equals(d.prompt)) made = d;
                }
            }
            assertNotNull("made video listed", made);
            assertEquals("a text video", 4, made.videoType);
            assertEquals("video done", 100, made.taskStatus);
            // The video URL doubles as the failure message, so a wrong URL is printed in full.
            assertTrue(made.video, made.video.contains("media.mp4"));
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(top, "word-video-history");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    @Test
    public void emptyPromptGetsAnIdeaFromConfigAndSendsNothing() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ImgVideoTest.user(server, true);
            MainActivity main = ImgVideoTest.openImgVideoTab(RuntimeEnvironment.getApplication());
            AiImgVideoBFragment host = ImgVideoTest.fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
            ScriptVideoTest.tapShown(host.binding.outerTabLayout.getTabAt(1).view);
            ScreenUtil.idle(500);
            AiWordVideoFragment words = ImgVideoTest.fragment(main.getSupportFragmentManager(), AiWordVideoFragment.class);
            // make is tapped with the box left empty, which should fill in an idea and send
            // nothing.
            ScriptVideoTest.tapShown(host.binding.makeVideoBtnView);
            ScreenUtil.idle(1000);

            // one of the stand-in config's text prompts (夜晚的星空下流星划过, 夕阳下的海边)
            String filled = words.views.inputText.getText().toString();
            assertTrue(filled, filled.equals("夜晚的星空下流星划过") || filled.equals("夕阳下的海边"));
            // null means no activity was recorded as started, so neither the pay screen nor the
            // history screen opened.
            assertNull("nothing sent", Shadows.shadowOf(main).getNextStartedActivity());
        }
    }
    /** An inspiration card shows its words under its cover; a tap previews it (its cover over the whole video) and
     *  使用咒语 puts its words in the box, to be sent with its id. */
    @Test
    public void inspirationPreviewFillsThePrompt() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ImgVideoTest.user(server, true);
            MainActivity main = ImgVideoTest.openImgVideoTab(RuntimeEnvironment.getApplication());
            AiImgVideoBFragment host = ImgVideoTest.fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
            ScriptVideoTest.tapShown(host.binding.outerTabLayout.getTabAt(1).view);
            ScreenUtil.idle(1500);
            AiWordVideoFragment words = ImgVideoTest.fragment(main.getSupportFragmentManager(), AiWordVideoFragment.class);
            // Takes the first card; the cast assumes the list's first holder is a VideoHolder.
            VideoAdapter.VideoHolder card = (VideoAdapter.VideoHolder) words.views.videoListView.findViewHolderForAdapterPosition(0);
            // immediate=true scrolls at once so that the whole card is on screen before its title
            // is measured.
            card.itemView.requestRectangleOnScreen(new Rect(0, 0, card.itemView.getWidth(), card.itemView.getHeight()), true);
            ScreenUtil.idle(300);
            Rect title = new Rect();
            assertTrue(card.titleView.getGlobalVisibleRect(title));
            // A visible height equal to the view's own height means no part of the title is
            // clipped.
            assertEquals("the card's words not cut off", card.titleView.getHeight(), title.height());
            ScriptVideoTest.tapShown(card.itemView);
            ScreenUtil.screenshot(main, "word-video-inspiration");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            PopMaterialVideoV2 pop = words.personPop;
            // The sizes are compared as "WxH" strings so that a failure shows both sizes; equal
            // sizes mean the cover fills the video.
            assertEquals(pop.videoView.getWidth() + "x" + pop.videoView.getHeight(),
                    pop.playerView.thumbView.getWidth() + "x" + pop.playerView.thumbView.getHeight());
            DrawingTest.marked(pop.closeButton, pop.audioButton);
            ScriptVideoTest.tapShown(pop.usePromptButton);
            assertEquals("夜晚的星空下流星划过", words.views.inputText.getText().toString());
            // The id must be that of the card at position 0, the same card whose words were put in
            // the box.
            assertEquals(204, words.selectedInspiration.id);
        }
    }
}

