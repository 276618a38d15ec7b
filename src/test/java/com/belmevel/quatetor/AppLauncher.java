package com.belmevel.quatetor;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The start command (README): the stand-in server, then the app from its manifest (IApplication, then the
 *  launcher SplashActivity); runs the main looper until the screen settles, prints its visible texts and saves
 *  a screenshot. Not part of the test suite (its name doesn't end in Test): mvn -q -Pstart test */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("=== " + app.getClass().getName() + ", server " + server.url() + " ===");
            Activity top = Robolectric.buildActivity(ScreenUtil.launcherActivity(app)).setup().get();
            top = ScreenUtil.settle(app, top, 8000);
            System.out.println("=== screen: " + top.getClass().getName() + " ===");
            for (String line : ScreenUtil.texts()) System.out.println("  " + line);
            System.out.println("=== screenshot: " + ScreenUtil.screenshot(top, "start") + " ===");
        }
    }
}
