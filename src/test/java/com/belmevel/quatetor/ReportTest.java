/*
 * Robolectric tests of the assistant's answer menus and of the video progress screen's report
 * menu. Each test starts a local server whose report route records the form values it receives. It
 * drives the real activity through its own controls, checks the popup's layout on screen, and then
 * checks what reached the server. ScreenUtil supplies the looper idling, window listing and
 * screenshots.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.ui.AiAssistantActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** An assistant answer is reported as illegal content with the user's reason; the server gets the answer,
 *  its chat id and the reason. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {
    /**
     * Form values of each report request, in arrival order. The server's route handler adds to
     * this list and the test reads it, so a copy-on-write list lets both touch it without a lock.
     */
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private AiAssistantActivity assistant;

    @Before
    public void newProcess() throws Exception {
        // Robolectric gives each test a new Application, but statics survive between tests, so the
        // signed-in user is cleared here.
        UserManage.userBean = null;
        // The database helper's singleton is nulled by reflection so that getInstance builds a new
        // helper on this test's Application, rather than reusing the database of an earlier test.
        java.lang.reflect.Field f = ChatDatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The view with this id in the top-most window holding one, walked child by child. */
    private static android.view.View view(int id) throws Exception {
        // Windows come bottom first, so walking from the end returns the match in the top-most
        // window, such as an open popup, before the activity underneath.
        List<android.view.View> roots = ScreenUtil.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            android.view.View v = walk(roots.get(i), id);
            if (v != null) return v;
        }
        // On failure, the error names each window's root class to show which windows were open.
        StringBuilder sb = new StringBuilder();
        for (android.view.View r : roots) sb.append(r.getClass().getName()).append(' ');
        throw new AssertionError("no view " + id + " in " + sb);
    }

    /**
     * Depth-first walk in pre-order that returns the first view whose own id matches, or null when
     * no view in this subtree has the id.
     */
    private static android.view.View walk(android.view.View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View c = walk(((android.view.ViewGroup) v).getChildAt(i), id);
                if (c != null) return c;
            }
        }
        return null;
    }

    /** The assistant (as MainActivity's deepSeekButton opens it) answers a question; its report icon opens the popup. */
    private ChatDialogueEntity answerAndOpenReport(StandInServer server, String question) throws Exception {
        // Here share_view is the report icon.
        return answerAndTap(server, question, R.id.share_view);
    }

    /** The assistant answers a question; the answer's icon is tapped. */
    private ChatDialogueEntity answerAndTap(StandInServer server, String question, int icon) throws Exception {
        // The route is registered before the activity starts, so the report request is answered
        // with an empty body and its form values are recorded.
        server.route("/papp/result/report", r -> {
            reports.add(r.values);
            return "";
        });
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume before the test touches its
        // views.
        assistant = Robolectric.buildActivity(AiAssistantActivity.class, new Intent(app, AiAssistantActivity.class)).setup().get();
        ScreenUtil.idle(1000);
        ScriptVideoTest.assertOnScreen(ScreenUtil.find(R.id.input_edit));
        ((EditText) ScreenUtil.find(R.id.input_edit)).setText(question);
        ScriptVideoTest.tapShown(ScreenUtil.find(R.id.send_button));
        // The long idle gives the server's answer time to arrive and be saved before the database
        // is read.
        ScreenUtil.idle(6000);
        ChatDialogueEntity round = null;
        // If several saved rounds carry the same question, the loop keeps the last one.
        for (ChatDialogueEntity e : new ChatDialogueDao(ChatDatabaseHelper.getInstance(app).getDatabase()).getAll()) {
            if (question.equals(e.getQuestion())) round = e;
        }
        assertNotNull("answer saved", round);
        // The mark is checked only for the report icon, since other icons are tapped through the
        // same path.
        if (icon == R.id.share_view) DrawingTest.showsMark(ScreenUtil.find(icon)); // 举报 shows its mark
        ScriptVideoTest.tapShown(ScreenUtil.find(icon));
        // The short idle lets the popup attach its window before callers look for its views.
        ScreenUtil.idle(500);
        return round;
    }

    /** A finger's tap on screen: unlike performClick, a disabled view takes it and does nothing. */
    private static void tap(android.view.View v) throws Exception {
        ScriptVideoTest.tapShown(v);
        // The idle after each tap lets clicks, popup animations and any server reply run their
        // course.
        ScreenUtil.idle(1200);
    }

    @Test
    public void answerReportedWithReasonReachesServer() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ChatDialogueEntity round = answerAndOpenReport(server, "今天适合做什么");
            String reason = "回答里有不实的内容";
            ScriptVideoTest.assertOnScreen(view(R.id.et_input_report));
            ((EditText) view(R.id.et_input_report)).setText(reason);
            // The submit button turns enabled once the reason box holds text.
            assertTrue("submit enabled with a reason", view(R.id.tv_report_submit).isEnabled());
            ScreenUtil.screenshot(assistant, "report_reason");
            // An empty list means no shown tappable view in any window is under 40dp on either
            // side.
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tap(view(R.id.tv_report_submit));

            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, reports.size());
            Map<String, String> sent = reports.get(0);
            assertEquals(reason, sent.get("reportContent"));
            // targetId carries the saved round's chat id as decimal text, and reportSource carries
            // the answer itself.
            assertEquals(String.valueOf(round.getChatId()), sent.get("targetId"));
            assertEquals(round.getAnswer(), sent.get("reportSource"));
            // An answer is reported with targetType "1", while the video task in the last test
            // uses "5".
            assertEquals("1", sent.get("targetType"));
            // The reportImgs value must be missing or empty, since no image was picked.
            assertEquals("", sent.getOrDefault("reportImgs", ""));
        }
    }

    @Test
    public void reportWithoutReasonCannotBeSubmitted() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            answerAndOpenReport(server, "明天会下雨吗");
            // With an empty reason, the submit button starts disabled.
            assertFalse("submit disabled as the popup opens", view(R.id.tv_report_submit).isEnabled());
            ScreenUtil.screenshot(assistant, "report_empty");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // the popup stands in the middle of the screen with each control it uses whole and sized
            for (int id : new int[] {R.id.img_pop_close, R.id.et_input_report, R.id.img_upload_first, R.id.tv_report_submit}) {
                android.view.View v = view(id);
                android.graphics.Rect r = new android.graphics.Rect();
                // A view counts as whole only if its visible rectangle on screen equals its own
                // size and has a height above zero. A clipped or off-screen control fails this
                // check.
                assertTrue(v + " shown whole on screen", v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight() && r.height() > 0);
            }
            DrawingTest.showsMark(view(R.id.img_upload_first)); // the slot shows the add mark
            DrawingTest.marked(view(R.id.img_pop_close));
            // The submit button's parent is taken as the popup's body.
            android.view.View pop = (android.view.View) view(R.id.tv_report_submit).getParent();
            int[] at = new int[2];
            pop.getLocationOnScreen(at);
            android.view.View screen = assistant.getWindow().getDecorView();
            // The popup is centred when its left margin equals its right margin, that is when 2x +
            // width = screen width. For example, a 900 px popup at x = 90 on a 1080 px screen
            // gives 180 + 900 = 1080. A slack of 2 px absorbs rounding.
            assertTrue("popup centred at " + at[0] + "," + at[1], Math.abs(2 * at[0] + pop.getWidth() - screen.getWidth()) <= 2
                    && Math.abs(2 * at[1] + pop.getHeight() - screen.getHeight()) <= 2);
            // A tap on the disabled button must send nothing.
            tap(view(R.id.tv_report_submit));
            assertEquals("empty report not sent", 0, reports.size());
            EditText input = (EditText) view(R.id.et_input_report);
            // Typing and then clearing the text checks that the button is disabled again after a
            // change, and not only in its first state.
            input.setText("x");
            input.setText("");
            assertFalse("submit disabled without a reason", view(R.id.tv_report_submit).isEnabled());
        }
    }

    /** The dislike (踩) on an answer: a titled card, its reasons finger-sized chips apart, its × in the top corner; 其他
     *  opens a box of several lines, and 提交 closes it. */
    @Test
    public void dislikeOpensTitledCardOfReasons() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            answerAndTap(server, "怎样做番茄炒蛋", R.id.thumb_up);
            // The density converts dp bounds into the pixels that views report.
            float dp = assistant.getResources().getDisplayMetrics().density;
            ScriptVideoTest.assertInWindow(ScreenUtil.findText("请选择不满意的原因"));
            android.view.View other = ScreenUtil.findText("其他"), chip = (android.view.View) other.getParent();
            // The chip around 其他 must be taller than the text view, which leaves a visible gap
            // between chips.
            assertTrue("其他 " + other.getWidth() + "x" + other.getHeight() + " with a gap", other.getWidth() >= 80 * dp
                    && other.getHeight() >= 40 * dp && chip.getHeight() > other.getHeight());
            android.view.View close = view(R.id.btn_close_pop), card = (android.view.View) view(R.id.tv_submit).getParent();
            int[] x = new int[2], c = new int[2];
            close.getLocationOnScreen(x);
            card.getLocationOnScreen(c);
            // x[1] − c[1] is the distance from the card's top to the ×. c[0] + card width − (x[0]
            // + × width) is the distance from the × to the card's end edge. Each must be at most
            // 16dp.
            assertTrue("× in the top end corner", x[1] - c[1] <= 16 * dp && c[0] + card.getWidth() - x[0] - close.getWidth() <= 16 * dp);
            tap(other);
            EditText box = (EditText) view(R.id.et_other_message);
            ScriptVideoTest.assertOnScreen(box);
            box.setText("步骤太少，没有说火候");
            // The integer form w·10 > card·8 tests that the box is wider than 80% of the card
            // without floats. Its height must fit at least three lines.
            assertTrue("box of several lines", box.getWidth() * 10 > card.getWidth() * 8 && box.getHeight() >= 3 * box.getLineHeight());
            ScreenUtil.screenshot(assistant, "dislike_reasons");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tap(view(R.id.tv_submit));
            // Only the activity's own window is left once the popup is closed.
            assertEquals("popup closed by 提交", 1, ScreenUtil.windows().size());
        }
    }

    /** The one-click video's progress screen: more → 举报 opens the report popup, its × closes it, and a reason is sent
     *  against the video's task. */
    @Test
    public void progressScreenReportsTheVideo() throws Exception {
        // newInstall resets the app to a fresh install before the progress screen is opened.
        ScriptVideoTest.newInstall();
        try (StandInServer server = StandInServer.start()) {
            server.route("/papp/result/report", r -> {
                reports.add(r.values);
                return "";
            });
            Application app = RuntimeEnvironment.getApplication();
            String made = VideoHistoryTest.video(server, "《湖边的约定》清晨，小镇醒来。", 3);
            // The progress screen is opened on the task id that video() returned.
            com.belmevel.quatetor.ui.MivoViaScheduleActivity progress = Robolectric.buildActivity(com.belmevel.quatetor.ui.MivoViaScheduleActivity.class,
                    new Intent(app, com.belmevel.quatetor.ui.MivoViaScheduleActivity.class).putExtra("KEY_TASK_ID", made)).setup().get();
            ScreenUtil.idle(1000);
            // The menu is opened and the popup is closed by its × first, and then reopened, so the
            // close path is tested before a report is sent.
            tap(progress.moreButton);
            tap(ScreenUtil.findText("举报"));
            tap(view(R.id.img_pop_close));
            assertEquals("popup closed by its ×", 1, ScreenUtil.windows().size());
            tap(progress.moreButton);
            tap(ScreenUtil.findText("举报"));
            ((EditText) view(R.id.et_input_report)).setText("视频里有不实的内容");
            ScreenUtil.screenshot(progress, "report_progress");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tap(view(R.id.tv_report_submit));
            assertEquals(1, reports.size());
            // The video is reported against its task id with targetType "5".
            assertEquals(made, reports.get(0).get("targetId"));
            assertEquals("5", reports.get(0).get("targetType"));
        }
    }
}
