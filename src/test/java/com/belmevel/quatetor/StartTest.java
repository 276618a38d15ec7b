package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.SplashActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.quatetor.ui.guide.GuideAiStartActivity;
import com.belmevel.quatetor.ui.guide.GuideLoadActivity;
import com.belmevel.quatetor.ui.guide.GuideLoadEngineActivity;
import com.belmevel.quatetor.ui.guide.SecondImgToVideoGuideActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.List;

import app.guide.AiSelectFragment2;
import app.guide.GuideGenderFragment;
import app.guide.GuideVideoFragment;
import app.guide.GuideVideoFragment4;
import app.guide.VideoIntroFragment;
import app.lorrotor.PayEnterSource;
import app.ui.adapter.AiFuncAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInServer;

/** Job 1, the start: the launcher, the privacy popup, then the guide (new user) or MainActivity (returning user). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ScreenUtil.STARTED.clear();
        // the guide's intro videos: every source plays as a 10 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void tearDown() {
        server.close();
        MainActivity.isGuideFlow = false;
        UserManage.actionHandler = null;
    }

    private Activity launchAndAgree() throws Exception {
        Activity splash = Robolectric.buildActivity(ScreenUtil.launcherActivity(app)).setup().get();
        assertTrue(splash instanceof SplashActivity);
        ScreenUtil.settle(app, splash, 4000);
        ScreenUtil.findText("同意").performClick();
        return ScreenUtil.settle(app, splash, 8000);
    }

    @Test
    public void returningUserReachesMainWithItsTabsAndThePayWall() throws Exception {
        app.getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit().putLong("register_time_millis", 1L).commit();
        launchAndAgree();
        MainActivity main = ScreenUtil.started(MainActivity.class);
        assertNotNull("MainActivity was not started", main);
        assertEquals(5, main.mainTabLayout.getTabCount());
        // a user without VIP or points meets the pay wall on every launch
        assertNotNull("no pay wall", ScreenUtil.started(VipPayActivity.class));
    }

    @Test
    public void newUserAgreesAnswersTheGuideAndReachesMain() throws Exception {
        launchAndAgree();
        GuideActivity guide = ScreenUtil.started(GuideActivity.class);
        assertNotNull("GuideActivity was not started", guide);
        assertTrue(app.getSharedPreferences("sp_config", Context.MODE_PRIVATE).getBoolean("protocol_agree", false));
        guide.binding.nextButton.performClick();
        // an install without ad attribution gets the picture-to-video questionnaire, which asks the gender first
        Activity questions = ScreenUtil.settle(app, guide, 3000);
        assertTrue(questions.toString(), questions instanceof SecondImgToVideoGuideActivity);
        List<Fragment> shown = ((FragmentActivity) questions).getSupportFragmentManager().getFragments();
        assertTrue(shown.toString(), shown.get(shown.size() - 1) instanceof GuideGenderFragment);
        ScreenUtil.findText("男").performClick();
        assertEquals(1, UserManage.getUserBean().gender);
        // the age answers take taps once the greeting has printed and faded in
        frames(4000);
        ScreenUtil.findText("23～35岁").performClick();
        ScreenUtil.idle(1000);
        ((VideoIntroFragment) step(questions)).binding.startButton.performClick();
        ScreenUtil.idle(1000);
        ((GuideVideoFragment) step(questions)).binding.firstText.performClick();
        ScreenUtil.idle(1000);
        ((GuideVideoFragment4) step(questions)).binding.titleText.performClick();
        ScreenUtil.idle(1000);
        AiSelectFragment2 select = (AiSelectFragment2) step(questions);
        // every function starts checked; tapping a card unchecks it
        AiFuncAdapter.FuncViewHolder card = (AiFuncAdapter.FuncViewHolder) select.recyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull("no function card", card);
        assertTrue(card.checkBox.isChecked());
        card.clickArea.performClick();
        assertFalse("card tap unchecks the function", card.checkBox.isChecked());
        select.binding.titleText.performClick();
        // the engine "loads", then the user starts the AI and the last loader opens the home screen
        Activity engine = ScreenUtil.settle(app, questions, 3000);
        assertTrue(engine.toString(), engine instanceof GuideLoadEngineActivity);
        frames(10000);
        GuideAiStartActivity start = (GuideAiStartActivity) ScreenUtil.settle(app, engine, 3000);
        start.binding.startButton.performClick();
        ScreenUtil.settle(app, start, 2000);
        frames(14000);
        ScreenUtil.settle(app, ScreenUtil.started(GuideLoadActivity.class), 3000);
        MainActivity main = ScreenUtil.started(MainActivity.class);
        assertNotNull("MainActivity was not started: " + ScreenUtil.STARTED, main);
        assertEquals(5, main.mainTabLayout.getTabCount());
        // a new user without VIP meets the pay wall as the guide's last step
        assertNotNull("no pay wall", ScreenUtil.started(VipPayActivity.class));
        assertEquals(PayEnterSource.GUIDE_ENTER.fromType, UserManage.getUserBean().frontTag);
    }

    /** Runs the main looper for ms in frame-sized steps: Robolectric moves a view animation one frame per clock step. */
    private static void frames(long ms) {
        for (long t = 0; t < ms; t += 16) Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The guide step the questionnaire shows now. */
    private static Fragment step(Activity questions) {
        SecondImgToVideoGuideActivity a = (SecondImgToVideoGuideActivity) questions;
        return a.getSupportFragmentManager().findFragmentById(a.binding.contentFrame.getId());
    }
}
