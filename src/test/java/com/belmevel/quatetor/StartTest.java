package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belmevel.baselib.entities.aipicenhance.AiSelreRenDbEntity;
import com.belmevel.baselib.manager.DbUpgradeHelper;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.widgets.LoadingPopView;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.SplashActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.fragments.QuateTorExploreFragment;
import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.quatetor.ui.guide.GuideAiStartActivity;
import com.belmevel.quatetor.ui.guide.GuideLoadActivity;
import com.belmevel.quatetor.ui.guide.GuideLoadEngineActivity;
import com.belmevel.quatetor.ui.guide.SecondAiMosaicEnhanceGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondCalnoVikGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondDrawGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondImgToVideoGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondMusicGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPlayGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPersonGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPowerPointGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondZaltaRelGuideActivity;

import com.google.gson.Gson;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.guide.AiSelectFragment;
import app.guide.AiSelectFragment2;
import app.guide.FeatureSelectFragment;
import app.guide.GuideCheckFragment;
import app.guide.GuideChoiceFragment;
import app.guide.GuideGenderFragment;
import app.guide.GuideRadioFragment;
import app.guide.GuideTextFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The start: the launcher, the privacy popup, then the guide (new user) or MainActivity (returning user). */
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
        VideoHistoryTest.tap(ScreenUtil.findText("同意"));
        return ScreenUtil.settle(app, splash, 8000);
    }

    @Test
    public void returningUserReachesMainWithItsTabsAndThePayWall() throws Exception {
        // registered on an earlier day, so the launch reports the user's retention
        app.getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit().putLong("register_time_millis", 1L)
                .putString("REGISTERDAYTIME", "2024-01-01").commit();
        List<String> retention = new CopyOnWriteArrayList<>();
        server.route("/tracking/remain", r -> {
            retention.add(r.get("appCode", ""));
            return null;
        });
        launchAndAgree();
        MainActivity main = ScreenUtil.started(MainActivity.class);
        assertNotNull("MainActivity was not started", main);
        assertEquals(5, main.mainTabLayout.getTabCount());
        for (int i = 0; i < 5; i++) { // each tab's icon and its whole label, on one line, in the bar
            android.view.View tab = main.mainTabLayout.getTabAt(i).getCustomView();
            android.widget.TextView label = tab.findViewById(R.id.fc_ii_tv_id_3sg3i);
            ScriptVideoTest.assertOnScreen(tab.findViewById(R.id.fc_ii_id_2qbba));
            ScriptVideoTest.assertOnScreen(label);
            assertEquals(label.getText() + " whole on one line", 1, label.getLayout().getLineCount());
        }
        main.mainTabLayout.selectTab(main.mainTabLayout.getTabAt(0));
        ScreenUtil.idle(1000);
        InspirationFragment2 oneClick = (InspirationFragment2) main.getCurrentFragment();
        ScriptVideoTest.assertOnScreen(oneClick.binding.extraView); // 用我的剧本一键成片
        ScriptVideoTest.assertOnScreen(oneClick.inputEdit);
        // a user without VIP or points meets the pay wall on every launch
        assertNotNull("no pay wall", ScreenUtil.started(VipPayActivity.class));
        // every request of the launch reaches the server that the setting names, the posts too
        assertEquals(List.of("quatetor"), retention);
        assertFalse("network error shown", ShadowToast.showedToast("网络异常，请检查网络后重试"));
        // the Explore tab lists the functions the server names (its built-in list has no blessing)
        main.mainTabLayout.selectTab(main.mainTabLayout.getTabAt(4));
        ScreenUtil.idle(2000);
        QuateTorExploreFragment explore = (QuateTorExploreFragment) main.getCurrentFragment();
        String tabs = new Gson().toJson(explore.functionAdapter.getItems());
        assertTrue(tabs, tabs.contains("\"aiType\":19"));
        // the store-comment popup, built with the Application, shows over the screen in front
        CommentManager.getInstance().showCommentPop(0);
        ScreenUtil.idle(1000);
        ScreenUtil.findText("去评价");
    }

    @Test
    public void anUpdatedInstallKeepsItsStoredEnhanceRecords() throws Exception {
        // the database the previous release left, at schema 24, holding one enhance record
        SQLiteDatabase db = new DbUpgradeHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO AI_PIC_ENHANCE_DB_ENTITY (STATUS, TOKEN, PROGRESS, IS_DEDUCTED) VALUES ('1', 'token', 1, 1)");
        db.setVersion(24);
        db.close();
        GreenDaoMigrator.daoSession = null;
        app.getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit().putLong("register_time_millis", 1L)
                .putString("REGISTERDAYTIME", "2024-01-01").commit();
        launchAndAgree();
        assertNotNull("MainActivity was not started", ScreenUtil.started(MainActivity.class));
        assertEquals(1, GreenDaoMigrator.getDaoSession().getDao(AiSelreRenDbEntity.class).count());
    }

    @Test
    public void newUserAgreesAnswersTheGuideAndReachesMain() throws Exception {
        launchAndAgree();
        GuideActivity guide = ScreenUtil.started(GuideActivity.class);
        assertNotNull("GuideActivity was not started", guide);
        assertTrue(app.getSharedPreferences("sp_config", Context.MODE_PRIVATE).getBoolean("protocol_agree", false));
        // the greeting types out on both lines, the second the text the screen sets on it
        String greeting = guide.getString(R.string.printer_content_v3, guide.getString(R.string.app_name));
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !greeting.equals(guide.binding.fallbackPrintText.getText().toString()); ) ScreenUtil.idle(100);
        assertEquals(greeting, guide.binding.fallbackPrintText.getText().toString());
        ScriptVideoTest.assertOnScreen(guide.binding.fallbackPrintText);
        // next goes on at once, before the intro has played
        ScreenUtil.screenshot(guide, "guide_start");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.tapShown(ScreenUtil.findText("下一步"));
        assertNotNull("next did nothing", Shadows.shadowOf(guide).peekNextStartedActivity());
        // an install without ad attribution gets the picture-to-video questionnaire, which asks the gender first
        Activity questions = ScreenUtil.settle(app, guide, 3000);
        assertTrue(questions.toString(), questions instanceof SecondImgToVideoGuideActivity);
        List<Fragment> shown = ((FragmentActivity) questions).getSupportFragmentManager().getFragments();
        assertTrue(shown.toString(), shown.get(shown.size() - 1) instanceof GuideGenderFragment);
        AiSelectFragment2 select = answer(questions, "guide_0");
        assertEquals(1, UserManage.getUserBean().gender);
        // the intro the guide screen still played when next went on opens no second questionnaire
        assertNull(String.valueOf(Shadows.shadowOf(guide).peekNextStartedActivity()), Shadows.shadowOf(guide).peekNextStartedActivity());
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        // every function starts checked; tapping a card unchecks it
        AiFuncAdapter.FuncViewHolder card = (AiFuncAdapter.FuncViewHolder) select.recyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull("no function card", card);
        assertTrue(card.checkBox.isChecked());
        ScriptVideoTest.tapShown(card.clickArea);
        assertFalse("card tap unchecks the function", card.checkBox.isChecked());
        MainActivity main = startAi(questions, select, "guide_0");
        assertEquals(5, main.mainTabLayout.getTabCount());
        assertEquals("an install without attribution opens on the one-click tab", 0, main.mainTabLayout.getSelectedTabPosition());
        // a new user without VIP meets the pay wall as the guide's last step
        assertNotNull("no pay wall", ScreenUtil.started(VipPayActivity.class));
        assertEquals(PayEnterSource.GUIDE_ENTER.fromType, UserManage.getUserBean().frontTag);
    }

    /** An attribution answer other than success: the new user still gets the guide screen and goes on by next. */
    @Test
    public void newUserGoesOnWhenAttributionAnswersNoSuccess() throws Exception {
        // a new install, whose attribution answer is not a success
        app.getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit().clear().commit();
        UserManage.userBean = null;
        app.onCreate();
        server.route("/service/attributioninit", r -> StandInServer.reply(0, "服务繁忙", "{}"));
        launchAndAgree();
        GuideActivity guide = ScreenUtil.started(GuideActivity.class);
        assertNotNull("GuideActivity was not started", guide);
        String greeting = guide.getString(R.string.printer_content_v3, guide.getString(R.string.app_name));
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !greeting.equals(guide.binding.fallbackPrintText.getText().toString()); ) ScreenUtil.idle(100);
        assertEquals(greeting, guide.binding.fallbackPrintText.getText().toString());
        LoadingPopView loading = ReflectionHelpers.getField(guide, "loadingView");
        assertFalse("still loading", loading != null && loading.isShowing());
        ScriptVideoTest.tapShown(ScreenUtil.findText("下一步"));
        assertNotNull("next did nothing", Shadows.shadowOf(guide).peekNextStartedActivity());
    }

    @Test
    public void theLastLoaderRecreatedWhileLoadingOpensTheHomeScreenOnce() throws Exception {
        ActivityController<GuideLoadActivity> load = Robolectric.buildActivity(GuideLoadActivity.class).setup();
        ScreenUtil.idle(2000);
        load.recreate(); // a configuration change while the bar fills
        ScreenUtil.idle(15000);
        int mains = 0;
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) mains++;
        }
        assertEquals(1, mains);
    }

    /** The play guide's function-cards page opens, and its screen is turned within the page's 1.5 s: no crash. */
    @Test
    public void functionCardsPageOpensAndSurvivesATurn() throws Exception {
        ActivityController<SecondPlayGuideActivity> guide = Robolectric.buildActivity(SecondPlayGuideActivity.class).setup();
        guide.get().onAction(3);
        ScreenUtil.idle(700);
        assertTrue(current(guide.get()) instanceof AiSelectFragment);
        guide.recreate();
        ScreenUtil.idle(2000);
        assertNotNull(current(guide.get()));
    }

    /** The guide each ad type (attributionWay 1) gets, the tab its user lands on, and whether events are reported. */
    private static final Object[][] ATTRIBUTED = {
            {5, SecondMusicGuideActivity.class, 4, 0}, {6, SecondPowerPointGuideActivity.class, 4, 0},
            {2, SecondDrawGuideActivity.class, 3, 0}, {9, SecondZaltaRelGuideActivity.class, 4, 0},
            {10, SecondPersonGuideActivity.class, 4, 0}, {12, SecondCalnoVikGuideActivity.class, 4, 0},
            {11, SecondAiMosaicEnhanceGuideActivity.class, 4, 1}};

    /** The labelled answer a user taps on each kind of guide step (a choice, else yes), and what goes on after it. */
    private static final Map<Class<?>, String[]> ANSWER = Map.of(
            GuideChoiceFragment.class, new String[]{"初"}, GuideCheckFragment.class, new String[]{"会"},
            GuideRadioFragment.class, new String[]{"有"}, FeatureSelectFragment.class, new String[]{"智能生成大纲", "继续"},
            GuideTextFragment.class, new String[]{"动漫风格", "继续"}, VideoIntroFragment.class, new String[]{"启用"});

    @Test
    public void attributedInstallsPassTheirGuideToTheTabTheirAdPicks() throws Exception {
        for (Object[] v : ATTRIBUTED) {
            // a new install each time (its app starting anew), whose attribution answer names the ad type
            app.getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit().clear().commit();
            UserManage.userBean = null;
            app.onCreate();
            ScreenUtil.STARTED.clear();
            server.set("aiType", v[0]);
            server.set("attributionWay", 1);
            server.set("reportStatus", v[3]);
            launchAndAgree();
            Activity questions = ScreenUtil.settle(app, ScreenUtil.started(GuideActivity.class), 8000);
            for (int i = 0; i < 3 && questions.getClass() != v[1]; i++) questions = ScreenUtil.settle(app, questions, 8000); // attribution answer late under load
            assertEquals("ad type " + v[0], v[1], questions.getClass());
            MainActivity main = startAi(questions, answer(questions, "guide_" + v[0]), "guide_" + v[0]);
            assertEquals("tab of ad type " + v[0], v[2], main.mainTabLayout.getSelectedTabPosition());
            if ((int) v[3] == 1) assertFalse(UserManage.getUserBean().funnelEventReported.isEmpty());
        }
    }

    /** Answers the questionnaire as a user would, up to the function cards: the gender and age, then on each step,
     *  once it has printed its lines and faded its answers in, the labelled answers, each tapped on screen. */
    private static AiSelectFragment2 answer(Activity questions, String shot) throws Exception {
        frames(2000);
        ScreenUtil.screenshot(questions, shot + "_gender");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.tapShown(ScreenUtil.findText("男"));
        frames(4000); // the greeting prints, then the ages fade in
        ScreenUtil.screenshot(questions, shot + "_age");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        TextView age = ScreenUtil.findText("23～35岁");
        VideoHistoryTest.tap(age, 0.9f, 0.15f); // the tile's top end corner, away from its box's mark
        assertTrue("a finger on the tile chooses", ((CheckBox) age).isChecked());
        ScreenUtil.idle(1000);
        for (Fragment step = current(questions); !(step instanceof AiSelectFragment2); step = current(questions)) {
            frames(6000); // the step prints its lines, then fades its answers in
            ScreenUtil.screenshot(questions, shot + "_" + step.getClass().getSimpleName());
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            for (String tap : ANSWER.getOrDefault(step.getClass(), new String[]{"是"})) ScriptVideoTest.tapShown(ScreenUtil.findText(tap));
            ScreenUtil.idle(1000);
        }
        frames(1000);
        ScreenUtil.screenshot(questions, shot + "_AiSelectFragment2");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        return (AiSelectFragment2) current(questions);
    }

    /** From the function cards: the engine "loads", the user starts the AI, and the last loader opens the home screen. */
    private MainActivity startAi(Activity questions, AiSelectFragment2 select, String shot) throws Exception {
        for (int i = 0; i < select.recyclerView.getAdapter().getItemCount(); i++) { // each card shows its function's cover, not the placeholder
            select.recyclerView.scrollToPosition(i);
            ScreenUtil.idle(500);
            android.graphics.Bitmap cover = ((android.graphics.drawable.BitmapDrawable) ((AiFuncAdapter.FuncViewHolder)
                    select.recyclerView.findViewHolderForAdapterPosition(i)).coverImage.getDrawable()).getBitmap();
            assertNotEquals(shot + " card " + i, 0xFF313131, cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2));
        }
        assertTrue(select.binding.titleText.getText().toString(), select.binding.titleText.getText().toString().startsWith("开始体验"));
        ScriptVideoTest.tapShown(select.binding.titleText);
        Activity engine = ScreenUtil.settle(app, questions, 3000);
        assertTrue(engine.toString(), engine instanceof GuideLoadEngineActivity);
        frames(3000);
        ScreenUtil.screenshot(engine, shot + "_engine");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        frames(7000);
        GuideAiStartActivity start = (GuideAiStartActivity) ScreenUtil.settle(app, engine, 3000);
        frames(15000); // the four lines print, then the start button fades in
        ScreenUtil.screenshot(start, shot + "_ai_start");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        assertFalse(start.binding.startButton.getText().toString().isEmpty());
        ScriptVideoTest.tapShown(start.binding.startButton);
        Activity load = ScreenUtil.settle(app, start, 2000);
        frames(3000);
        ScreenUtil.screenshot(load, shot + "_load");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        frames(11000);
        ScreenUtil.settle(app, ScreenUtil.started(GuideLoadActivity.class), 3000);
        MainActivity main = ScreenUtil.started(MainActivity.class);
        assertNotNull("MainActivity was not started: " + ScreenUtil.STARTED, main);
        return main;
    }

    /** The guide step the questionnaire shows now. */
    private static Fragment current(Activity questions) {
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) questions).getSupportFragmentManager().getFragments()) if (f.isVisible()) shown = f;
        return shown;
    }

    /** Runs the main looper for ms in frame-sized steps: Robolectric moves a view animation one frame per clock step. */
    private static void frames(long ms) {
        for (long t = 0; t < ms; t += 16) Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
