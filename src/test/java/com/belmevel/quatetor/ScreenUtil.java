package com.belmevel.quatetor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import razerdp.basepopup.BasePopupSDK;

import com.google.gson.JsonObject;

import standin.StandInServer;

import app.lorrotor.HomeTab;
import com.belmevel.baselib.entities.QuateTorExploreEntity;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.fragments.QuateTorExploreFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as Android would under Robolectric: its main looper, the screens it starts, its windows. */
final class ScreenUtil {
    private ScreenUtil() {}

    /** Test code makes the user paid: the stand-in answers /papp/getuserinfo as for a VIP with points, with what the
     *  app's user-info callbacks read besides (the VIP expiry after the registration, the usage record, and that the
     *  server lets a VIP move VIP to this device), and the phone the user signed in with and the mix and talking-head videos' points
     *  rates as the stand-in answers them. */
    @SuppressWarnings("unchecked")
    static void paidUser(StandInServer server) {
        java.util.function.Function<StandInServer.Req, Object>[] standIn = new java.util.function.Function[1];
        standIn[0] = server.route("/papp/getuserinfo", r -> {
            JsonObject user = new JsonObject();
            JsonObject standInUser = (JsonObject) standIn[0].apply(r);
            for (String key : new String[]{"phoneNum", "montage_text_points", "montage_text_abbreviation_points", "generateAiHumanPoints", "generateNewAiHumanPoints"}) user.add(key, standInUser.get(key));
            user.addProperty("isVip", 1);
            user.addProperty("points", 500);
            user.addProperty("vipExpireTime", "2099-01-01 00:00:00");
            user.addProperty("regTime", "2026-01-01 00:00:00");
            user.addProperty("showReplaceVip", 1);
            user.add("pUserQuateTorExpVO", new JsonObject());
            return user;
        });
    }

    /** The launcher Activity class that the manifest names (MAIN/LAUNCHER). The content providers that the manifest
     *  declares start first, as Android starts them with the app (Robolectric's tests create them at first use only);
     *  BasePopup's SDK, which keeps the Application it started with in a static, is told of this test's one. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcherActivity(Application app) throws Exception {
        ReflectionHelpers.setStaticField(BasePopupSDK.class, "mApplicationContext", null);
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (i == null) throw new IllegalStateException("no launcher activity in the manifest");
        return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
    }

    /** The activities that settle started, in order. */
    static final List<Activity> STARTED = new ArrayList<>();

    /** The last started activity of class c, or null. */
    static <T extends Activity> T started(Class<T> c) {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (c.isInstance(STARTED.get(i))) return c.cast(STARTED.get(i));
        }
        return null;
    }

    /** Runs the main looper for about ms (clock and wall time). */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The view with this id in any window (popups included), top window first. */
    static View find(int id) throws Exception {
        List<View> all = windows();
        for (int i = all.size() - 1; i >= 0; i--) {
            View v = all.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + id + " in any window; texts: " + texts());
    }

    /** The visible TextView showing exactly this text in any window, top window first. */
    static TextView findText(String text) throws Exception {
        List<View> all = windows();
        for (int i = all.size() - 1; i >= 0; i--) {
            TextView t = findText(all.get(i), text);
            if (t != null) return t;
        }
        throw new AssertionError("no text " + text + " in any window; texts: " + texts());
    }

    private static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Frames come as the clock moves: setup() and idle() run until nothing is due, and a screen that lays itself
     *  out again on every frame (the script tab's keyboard listener) would keep them busy forever. A frame the last
     *  test left scheduled went with its looper's messages, so the choreographer is told none is pending; and as the
     *  clock starts again, the animation clock forgets the last test's time, which would hold scrolls still. */
    static <T extends Activity> ActivityController<T> setup(Class<T> screen, Intent intent) {
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.setField(Choreographer.getInstance(), "mFrameScheduled", false);
        ReflectionHelpers.setField(ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").get(), "lastReportedTimeMillis", 0L);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the main looper (clock and wall time, for the app's timers and its server replies) and starts
     *  each Activity that the current one starts, until nothing changes for a while; returns the top one. */
    @SuppressWarnings("unchecked")
    static Activity settle(Application app, Activity top, long maxMillis) throws Exception {
        ShadowChoreographer.setPaused(true);
        long end = System.currentTimeMillis() + maxMillis;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 20) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            if (next == null) next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                top = setup(c, next).get();
                STARTED.add(top);
                quiet = 0;
                continue;
            }
            Thread.sleep(50);
            quiet++;
        }
        return top;
    }

    /** Every window's root view (the Activity's and its popups'), bottom first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object g = global.getMethod("getInstance").invoke(null);
        Field f = global.getDeclaredField("mViews");
        f.setAccessible(true);
        return new ArrayList<>((List<View>) f.get(g));
    }

    /** Shown views of every window that answer a tap and are under 40dp either way (id name or class and text). */
    static List<String> smallTappables() throws Exception {
        List<String> out = new ArrayList<>();
        for (View root : windows()) small(root, out);
        return out;
    }

    private static void small(View v, List<String> out) {
        if (!v.isShown()) return;
        float dp = v.getResources().getDisplayMetrics().density;
        if ((v.isClickable() || v.hasOnClickListeners()) && (v.getWidth() < 40 * dp || v.getHeight() < 40 * dp)) {
            out.add((v.getId() != View.NO_ID && (v.getId() & 0xff000000) != 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName()
                    + (v instanceof TextView ? " " + ((TextView) v).getText() : "")) + " " + Math.round(v.getWidth() / dp) + "x" + Math.round(v.getHeight() / dp));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) small(g.getChildAt(i), out);
        }
    }

    /** Visible texts of every window, in layout order. */
    static List<String> texts() throws Exception {
        List<String> out = new ArrayList<>();
        for (View root : windows()) collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the Activity's window and the windows above it into one PNG. */
    static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View w : windows()) {
            if (w.getWidth() == 0 || w.getVisibility() != View.VISIBLE) continue;
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(w == root ? 0 : at[0], w == root ? 0 : at[1]);
            // views faded in or out are drawn as they stand now, as the next frame would draw them
            ReflectionHelpers.setField(ReflectionHelpers.getField(w, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            w.draw(canvas);
            canvas.restore();
        }
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The Explore tab (chosen on the main screen) scrolled to this function's card; returns the card. */
    static View exploreCard(MainActivity main, int funcId) throws Exception {
        main.mainTabLayout.selectTabById(HomeTab.AI_EXPLORE.id);
        idle(1000);
        QuateTorExploreFragment explore = (QuateTorExploreFragment) main.getCurrentFragment();
        int card = 0;
        while (((QuateTorExploreEntity) explore.exploreAdapter.items.get(card)).funcId != funcId) card++;
        explore.exploreRecycler.scrollToPosition(card);
        idle(300);
        return explore.exploreRecycler.findViewHolderForAdapterPosition(card).itemView;
    }

    /** Opens the screen an Intent the app started names, saves it as shot, taps its view id and runs the looper
     *  until the screen finishes (then closes it, as Android would); returns it for its result. */
    static <T extends Activity> T confirm(Class<T> screen, Intent intent, int id, String shot) throws Exception {
        ActivityController<T> c = setup(screen, intent);
        idle(500);
        screenshot(c.get(), shot);
        ScriptVideoTest.tapShown(c.get().findViewById(id));
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !c.get().isFinishing(); ) idle(200);
        if (c.get().isFinishing()) c.pause().stop().destroy();
        return c.get();
    }
}
