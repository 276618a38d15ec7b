package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.SplashActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.guide.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
    }

    @After
    public void tearDown() {
        server.close();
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
    public void newUserGoesToTheGuide() throws Exception {
        launchAndAgree();
        assertNotNull("GuideActivity was not started", ScreenUtil.started(GuideActivity.class));
        assertTrue(app.getSharedPreferences("sp_config", Context.MODE_PRIVATE).getBoolean("protocol_agree", false));
    }
}
