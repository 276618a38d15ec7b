/*
 * Robolectric tests that drive the AI assistant, its tools and catalogue chats, and their history
 * screens by tapping shown views. Each test runs inside a try-with-resources StandInServer started
 * for that test. The @Before method clears two cached static fields, then runs RedrawTest's own
 * reset. A test reaches a screen either by building its activity directly or by building it from
 * the Intent that a tap started, read through Robolectric shadows. Results are checked three ways:
 * rounds read back through ChatDialogueDao, text found by the recursive shown helper inside the
 * window, and the clipboard or started intents. ask looks up its views by id, so it is only called
 * once the assistant is open.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import app.lorrotor.HomeTab;
import app.ui.adapter.ChatActionClickListener;

import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.AiToolsKindsofActivity;
import com.belmevel.quatetor.ui.AiAssistantActivity;
import com.belmevel.quatetor.ui.ChatActivity;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.HistoryActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.widgets.MathView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** The AI assistant chat streams the stand-in's answer to a typed question and keeps the round. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /** A new process per test: the app's cached user and chat DB go (Robolectric keeps statics), and the paid user
     *  one test stores. */
    @Before
    public void newProcess() throws Exception {
        // Only UserManage and ChatDatabaseHelper are scanned. A static field is cleared only if it
        // is named userBean or instance, so any other statics of these classes keep their values
        // between tests.
        for (Class<?> c : new Class<?>[] {UserManage.class, ChatDatabaseHelper.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (f.getName().equals("userBean") || f.getName().equals("instance"))) {
                    // setAccessible lets private fields be written. Setting a static field takes
                    // null as the receiver.
                    f.setAccessible(true);
                    // After this, neither class still refers through these fields to the objects
                    // that an earlier test cached.
                    f.set(null, null);
                }
            }
        }
        // RedrawTest's reset runs on a fresh instance, after the two fields above are cleared.
        new RedrawTest().newProcess();
    }

    /** Opens AiAssistantActivity with the Intent MainActivity's deepSeekButton builds. */
    private static Activity openAssistant(Application app) throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before any lookup.
        Activity a = Robolectric.buildActivity(AiAssistantActivity.class,
                new Intent(app, AiAssistantActivity.class)).setup().get();
        // The 1000 ms idle gives the assistant's first loads time before callers look up views.
        ScreenUtil.idle(1000);
        return a;
    }

    /** The 一键成片 tab's header door: AI助手 whole on its 40dp button; a tap opens the assistant. */
    private static Activity openAssistantFromMain(Application app) throws Exception {
        // MainActivity is set up through ScreenUtil.setup, and only the activity from get() is
        // kept.
        com.belmevel.quatetor.ui.MainActivity main = ScreenUtil.setup(com.belmevel.quatetor.ui.MainActivity.class, new Intent(app, com.belmevel.quatetor.ui.MainActivity.class)).get();
        View door = main.findViewById(R.id.iv_deep_seek);
        // Polls up to 50 times at 100 ms, so at most 5000 ms, until the door is shown and laid out
        // with a non-zero width. On timeout the loop just ends and the checks below fail.
        for (int t = 0; t < 50 && (!door.isShown() || door.getWidth() == 0); t++) ScreenUtil.idle(100);
        DrawingTest.marked(door);
        TextView word = ScreenUtil.findText("AI\n助手");
        // The label must span the door's full width. The next check requires its text layout to
        // fit: its total height must be within the view, and its second line (index 1, after the
        // \n) no wider than it, so neither word is clipped.
        assertEquals(door.getWidth(), word.getWidth());
        assertTrue("AI助手 whole", word.getLayout().getHeight() <= word.getHeight() && word.getLayout().getLineWidth(1) <= word.getWidth());
        ScreenUtil.screenshot(main, "main_ai_assistant_door");
        // Drains every Intent that MainActivity started on its own during setup.
        // getNextStartedActivity removes each Intent it returns, so the next one read after the
        // tap belongs to the tap.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) { /* what the main screen started by itself */ }
        ScriptVideoTest.tapShown(door);
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AiAssistantActivity.class.getName(), i.getComponent().getClassName());
        // The assistant is built from the exact Intent the tap started, so the activity receives
        // whatever extras that Intent carries.
        Activity a = Robolectric.buildActivity(AiAssistantActivity.class, i).setup().get();
        ScreenUtil.idle(1000);
        return a;
    }

    /**
     * Asserts the input box is on screen, types question, taps send as a finger would, then idles
     * 6000 ms so the streamed reply has time to arrive before callers check the screen or the
     * database.
     */
    private static void ask(String question) throws Exception {
        EditText input = (EditText) ScreenUtil.find(R.id.input_edit);
        ScriptVideoTest.assertOnScreen(input);
        input.setText(question);
        ScriptVideoTest.tapShown(ScreenUtil.find(R.id.send_button));
        ScreenUtil.idle(6000);
    }

    /**
     * Reads every stored round through a new ChatDialogueDao over the helper's database. It
     * returns the first round whose question equals question exactly, or null. With duplicate
     * questions, the first in getAll's order wins. Calling question.equals keeps a null stored
     * question from throwing.
     */
    private static ChatDialogueEntity saved(Application app, String question) {
        List<ChatDialogueEntity> all = new ChatDialogueDao(ChatDatabaseHelper.getInstance(app).getDatabase()).getAll();
        for (ChatDialogueEntity e : all) if (question.equals(e.getQuestion())) return e;
        return null;
    }

    @Test
    public void answerMadeFromQuestionIsShownAndSaved() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            Activity a = openAssistantFromMain(app);
            // Each of these eight header, switch and refresh views must be on screen and at least
            // 40dp high.
            for (int id : new int[] {R.id.iv_cancel_edit, R.id.tv_title, R.id.tv_works, R.id.tv_extra_title, R.id.iv_history,
                    R.id.deep_think_text, R.id.online_search_text, R.id.refresh_icon}) fingerSized(a.findViewById(id)); // header, switches, 换一换
            ScriptVideoTest.tapShown(a.findViewById(R.id.refresh_icon)); // 换一换 brings the suggested questions: rows to tap
            ScreenUtil.idle(2000);
            ScreenUtil.screenshot(a, "chat_suggestions");
            // Comparing toString() with "[]" asserts that the returned list is empty, and on
            // failure the message shows the list itself. The same check follows most screenshots
            // below.
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            for (int id : new int[] {R.id.suggestion_text1, R.id.suggestion_text2, R.id.suggestion_text3}) {
                DrawingTest.marked(a.findViewById(id));
                // length() is the TextView's character count, so an empty suggestion fails.
                assertTrue("a suggestion to read", ((TextView) a.findViewById(id)).length() > 0);
            }
            // This question has 10 characters, so by the check further down its answer must
            // contain 共10个字。.
            String question = "怎样煮一碗好吃的面条";
            ask(question);

            ChatDialogueEntity round = saved(app, question);
            assertNotNull("round saved in the chat DB", round);
            // The answer is checked in two parts: the 关于“…”： prefix quoting the question, and the
            // character count that follows.
            assertTrue("answer: " + round.getAnswer(), round.getAnswer().contains("关于“" + question + "”："));
            assertTrue(round.getAnswer().contains("共" + question.length() + "个字。"));
            boolean shown = false;
            // ORs over every visible text, so a single text holding the prefix is enough. The
            // closing ： is not required here.
            for (String t : ScreenUtil.texts()) shown |= t.contains("关于“" + question + "”");
            assertTrue("answer on screen: " + ScreenUtil.texts(), shown);
            // the voice switch (microphone allowed) puts the voice button in the text box's place
            Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            ScriptVideoTest.tapShown(ScreenUtil.find(R.id.voice_switch));
            ScriptVideoTest.assertOnScreen(ScreenUtil.find(R.id.voice_button));
            // The text box must no longer be shown, which confirms the voice button took its place
            // rather than sitting beside it.
            assertFalse(ScreenUtil.find(R.id.input_edit).isShown());
            ScreenUtil.screenshot(a, "chat_voice");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Edit mode is checked on the same activity in voice mode, so the bar's position is
            // measured in this state.
            editBarLeftPartIsTheBar((AiAssistantActivity) a);
        }
    }

    /** Edit mode (the header's delete icon): the 删除 bar stands whole in the input bar's place, the switches above
     *  it; a finger on its left part toggles neither switch. */
    private static void editBarLeftPartIsTheBar(AiAssistantActivity a) throws Exception {
        // Tapping binding.playView enters edit mode. The bar is then found by the id tv_delete_2.
        ScriptVideoTest.tapShown(a.binding.playView);
        View bar = a.findViewById(R.id.tv_delete_2);
        DrawingTest.marked(bar);
        ScreenUtil.screenshot(a, "chat_edit_mode");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        Rect barAt = new Rect();
        // barAt holds the bar's visible area in window coordinates. It serves both the overlap
        // test and the touch point.
        bar.getGlobalVisibleRect(barAt);
        for (int id : new int[] {R.id.deep_think_text, R.id.online_search_text}) {
            Rect r = new Rect();
            View v = a.findViewById(id);
            // A switch fails only if it is shown, has a visible rectangle, and that rectangle
            // intersects the bar. A hidden switch passes.
            assertFalse(v + " over the 删除 bar", v.isShown() && v.getGlobalVisibleRect(r) && Rect.intersects(r, barAt));
        }
        // Each reported small tappable starts with a view's id name here. None may be the bar or
        // either switch, so the message names the offender.
        for (String small : ScreenUtil.smallTappables()) assertFalse(small, small.startsWith("tv_delete_2") || small.startsWith("deep_think") || small.startsWith("online_search"));
        // Both flags are read before the touch, so any change the tap makes shows up as a mismatch
        // below.
        boolean think = UserManage.getUserBean().deepThink, search = UserManage.getUserBean().deepOnlineSearch;
        // The touch point is 12dp inside the bar's left edge, at its vertical centre. At density
        // 2.0 that is barAt.left + 24 px.
        float x = barAt.left + 12 * bar.getResources().getDisplayMetrics().density, y = barAt.exactCenterY();
        long t = android.os.SystemClock.uptimeMillis();
        // A raw DOWN and then an UP at the same point, 50 ms apart, are sent to the root view.
        // Whichever view is on top at that point receives them, unlike performClick on a chosen
        // view.
        bar.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ScreenUtil.idle(300);
        assertEquals("深度思考 untouched", think, UserManage.getUserBean().deepThink);
        assertEquals("联网搜索 untouched", search, UserManage.getUserBean().deepOnlineSearch);
    }

    @Test
    public void thirdQuestionOfNewUserMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            Activity a = openAssistant(app);
            ask("第一个问题");
            ask("第二个问题");
            ShadowActivity shadow = Shadows.shadowOf(a);
            // Empties the queue of for-result starts left by the first two rounds, so the next
            // entry read comes from the third question.
            while (shadow.getNextStartedActivityForResult() != null) { /* drop earlier starts */ }

            ask("第三个问题");
            // The for-result queue also gives the request code, which the plain started-Intent
            // queue does not.
            ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            // getIntExtra returns 0 if the extra is missing, so an absent page-from value fails
            // here.
            assertEquals(HomeTab.AI_CHAT.id, pay.intent.getIntExtra("KEY_PAGE_FROM", 0));
            // A null from saved shows that no round with this question reached the database.
            assertNull("third question not sent", saved(app, "第三个问题"));
        }
    }

    /** A tool of the assistant's tools tab opens its chat, whose chat fragment shows. */
    @Test
    public void toolOfToolsTabOpensItsChat() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            AiAssistantActivity a = (AiAssistantActivity) openAssistant(app);
            ScreenUtil.screenshot(a, "chat_open");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // binding.listView switches to the tools tab.
            ScriptVideoTest.tapShown(a.binding.listView); // the tools tab
            View tool = null;
            // Polls up to 20 times with 500 ms idles, so about 10 s, until tool finds a row. On
            // timeout tool stays null and the assertNotNull below reports the texts on screen.
            for (int i = 0; tool == null && i < 20; i++) { // the tools the server sends
                ScreenUtil.idle(500);
                tool = tool(a.getWindow().getDecorView());
            }
            ScreenUtil.screenshot(a, "tools_tab");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertNotNull("tool listed; texts: " + ScreenUtil.texts(), tool);
            // a category's 更多 opens its tools by kind: finger-sized, light on the dark page
            ScriptVideoTest.tapShown(fingerSized(ScreenUtil.findText("更多")));
            Activity kinds = Robolectric.buildActivity(AiToolsKindsofActivity.class, Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(kinds, "tools_kinds");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            for (int id : new int[] {R.id.rv_parent_dir, R.id.rv_child_dir}) {
                // getChildAt(0) is the first laid-out row of each list. An empty list gives null
                // here and then a NullPointerException instead of an assertion message.
                TextView row = (TextView) fingerSized(((RecyclerView) kinds.findViewById(id)).getChildAt(0).findViewById(R.id.tv_tag));
                assertEquals(Color.WHITE, row.getCurrentTextColor());
            }
            ScriptVideoTest.tapShown(((RecyclerView) kinds.findViewById(R.id.rv_child_dir)).getChildAt(0).findViewById(R.id.tv_tag));
            // Only the started component's class is checked. The tools chat opened from the kinds
            // screen is not built.
            assertEquals(ChatToolsActivity.class.getName(), Shadows.shadowOf(kinds).getNextStartedActivity().getComponent().getClassName());
            // The tool row found earlier on the assistant is tapped now, after the kinds screen
            // has been checked.
            ScriptVideoTest.tapShown(tool);
            Intent chatIntent = Shadows.shadowOf(a).getNextStartedActivity();
            assertNotNull("tool opens its chat", chatIntent);
            ChatToolsActivity chat = Robolectric.buildActivity(ChatToolsActivity.class, chatIntent).setup().get();
            ScreenUtil.idle(1000);
            // Fragment.isVisible needs the fragment to be added and not hidden, with its view
            // attached to a window and set to VISIBLE.
            assertTrue("chat fragment shown", chat.getTalkFragment().isVisible());
        }
    }

    /** A paid user's two questions and a writing tool's chat: each answer shows on screen once, the tool chat is
     *  listed in the tools history. */
    @Test
    public void questionsAndToolChatAnsweredOnScreenAndKept() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            AiAssistantActivity a = (AiAssistantActivity) openAssistant(app);
            // The paid user is set after the assistant opens and before any question, so none of
            // the rounds below uses up free tries.
            RedrawTest.payingUser(server); // chat and tools share the new user's two free uses
            for (String q : new String[] {"春天适合种什么花", "怎样学好英语"}) {
                ask(q);
                // shown accepts only a TextView that is shown and has a visible area, so an answer
                // scrolled out of the window fails here.
                TextView answer = shown(a.getWindow().getDecorView(), "关于“" + q + "”");
                assertNotNull("answer to " + q + " on screen; texts: " + ScreenUtil.texts(), answer);
            }
            ScreenUtil.screenshot(a, "chat_answers");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // the last answer's icons, tapped on screen: copy, then ask again (a new round of the same question)
            RecyclerView rounds = a.findViewById(R.id.chat_list);
            // The last laid-out child of chat_list is taken as the newest round, which assumes the
            // list shows its end.
            View last = rounds.getChildAt(rounds.getChildCount() - 1);
            for (int id : new int[] {R.id.thumb_up, R.id.thumb_down, R.id.share_view}) fingerSized(last.findViewById(id));
            // Tapping refresh_view copies the answer: a 复制成功 toast follows, and the clipboard
            // holds the stored answer.
            ScriptVideoTest.tapShown(last.findViewById(R.id.refresh_view));
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
            // The clipboard must match the stored answer to the second question character for
            // character.
            assertEquals(saved(app, "怎样学好英语").getAnswer(), clip(app));
            // Tapping copy_view asks the same question again. The 6000 ms idle gives the new round
            // time to arrive.
            ScriptVideoTest.tapShown(last.findViewById(R.id.copy_view));
            ScreenUtil.idle(6000);
            // Two questions plus one asked again gives 3 adapter items.
            assertEquals("asked again", 3, rounds.getAdapter().getItemCount());
            // last is read again because the list now has a new last child.
            last = rounds.getChildAt(rounds.getChildCount() - 1);
            assertEquals("怎样学好英语", ((TextView) last.findViewById(R.id.question_context)).getText().toString());
            assertTrue(((TextView) last.findViewById(R.id.answer_content)).getText().toString().startsWith("关于“怎样学好英语”"));
            ScriptVideoTest.assertOnScreen(last.findViewById(R.id.refresh_view));
            ScreenUtil.screenshot(a, "chat_asked_again");
            assertEquals("[]", ScreenUtil.smallTappables().toString());

            ScriptVideoTest.tapShown(a.binding.listView); // the tools tab
            View tool = null;
            for (int i = 0; tool == null && i < 20; i++) {
                ScreenUtil.idle(500);
                tool = tool(a.getWindow().getDecorView());
            }
            ScriptVideoTest.tapShown(tool);
            ActivityController<ChatToolsActivity> c = Robolectric.buildActivity(ChatToolsActivity.class,
                    Shadows.shadowOf(a).getNextStartedActivity()).setup();
            ChatToolsActivity chat = c.get();
            ScreenUtil.idle(1000);
            // headerView is cast to EditText: it is the keyword box that the template title fills.
            EditText keyword = (EditText) chat.getOrienteeringFragment().binding.headerView;
            // the scene's templates, side by side with title and button; the first is in use, 使用 on another
            // fills the keyword box with its title and the structure with its lines
            RecyclerView templates = (RecyclerView) chat.getOrienteeringFragment().binding.listContainer;
            RecyclerView structure = (RecyclerView) chat.getOrienteeringFragment().binding.secondaryView;
            // getChildCount counts laid-out rows, so exactly 2 also means both templates are laid
            // out at once.
            assertEquals("templates listed; texts: " + ScreenUtil.texts(), 2, templates.getChildCount());
            for (int i = 0; i < 2; i++) {
                for (int id : new int[] {R.id.tv_title_2, R.id.cbl_second_text, R.id.btn_use}) ScriptVideoTest.assertInWindow(templates.getChildAt(i).findViewById(id));
            }
            // At open, the first template is the one in use: its button reads 使用中, the keyword box
            // holds its title, and the structure shows its 二、主要内容 line.
            assertEquals("使用中", ((TextView) templates.getChildAt(0).findViewById(R.id.btn_use)).getText().toString());
            assertEquals("工作总结（简洁版）", keyword.getText().toString());
            assertNotNull("structure on screen", shown(structure, "二、主要内容"));
            ScreenUtil.screenshot(chat, "tool_templates");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // the suggested questions: finger-sized chips, whose refresh (tapped on screen) brings others
            app.viewholder.CalnoVikViewHolder examples = chat.getTalkFragment().binding;
            float dp = chat.getResources().getDisplayMetrics().density;
            // Each chip and the refresh must be at least 40dp in both width and height, unlike
            // fingerSized, which checks only height.
            for (View v : new View[] {examples.containerView, examples.titleText, examples.extraView}) {
                ScriptVideoTest.assertOnScreen(v);
                assertTrue(v + " finger-sized", v.getWidth() >= 40 * dp && v.getHeight() >= 40 * dp);
            }
            assertEquals("继续说说工作总结的细节", examples.titleText.getText().toString());
            // containerView acts as the refresh: after the tap and a 1500 ms idle, titleText shows
            // a different question.
            ScriptVideoTest.tapShown(examples.containerView);
            ScreenUtil.idle(1500);
            assertEquals("工作总结开头怎么写？", examples.titleText.getText().toString());
            ScreenUtil.screenshot(chat, "tool_examples_refreshed");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            TextView use = templates.getChildAt(1).findViewById(R.id.btn_use);
            assertEquals("使用", use.getText().toString());
            assertEquals("工作总结（详细版）", ((TextView) templates.getChildAt(1).findViewById(R.id.tv_title_2)).getText().toString());
            // Using the second template moves 使用中 to it, puts its title in the keyword box and
            // replaces the structure lines, so the first template's 二、主要内容 is no longer shown.
            ScriptVideoTest.tapShown(use);
            ScreenUtil.idle(1500);
            assertEquals("使用中", ((TextView) templates.getChildAt(1).findViewById(R.id.btn_use)).getText().toString());
            assertEquals("工作总结（详细版）", keyword.getText().toString());
            for (String line : new String[] {"一、背景", "·工作总结的起因", "1. 做了什么"}) assertNotNull(line + " on screen", shown(structure, line));
            assertNull("old structure gone", shown(structure, "二、主要内容"));
            ScreenUtil.screenshot(chat, "tool_template_used");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // 编辑结构: the last line's icon offers 添加同级, whose blank line takes the row's width to type in
            ScriptVideoTest.tapShown(fingerSized(chat.getOrienteeringFragment().binding.titleText));
            // In edit mode, the last structure row's iv_delete_text opens the menu that holds
            // 添加同级.
            ScriptVideoTest.tapShown(structure.getChildAt(structure.getChildCount() - 1).findViewById(R.id.iv_delete_text));
            ScreenUtil.screenshot(chat, "tool_structure_edit");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(ScreenUtil.findText("添加同级"));
            // The added blank line is the new last child of the structure list.
            EditText added = structure.getChildAt(structure.getChildCount() - 1).findViewById(R.id.et_content_info);
            assertEquals("", added.getText().toString());
            ScriptVideoTest.tapShown(added);
            // Doubling the box's width against the list's width requires the box to take more than
            // half the row. For example, 500 px in a 900 px list passes and 400 px fails.
            assertTrue("new line " + added.getWidth() + " wide", added.getWidth() * 2 > structure.getWidth());
            added.setText("·明年目标");
            ScriptVideoTest.tapShown(chat.getOrienteeringFragment().binding.titleText);
            ScriptVideoTest.tapShown(keyword); // the keyword box, across the page with its hint
            assertEquals("请输入关键词", keyword.getHint().toString());
            // Integer form of width > 0.9 × decor width. With a 1080 px decor, 972 px fails (9720
            // is not above 9720) and 973 px passes.
            assertTrue("keyword box " + keyword.getWidth() + " wide", keyword.getWidth() * 10 > chat.getWindow().getDecorView().getWidth() * 9);
            keyword.setText("季度销售");
            ScreenUtil.screenshot(chat, "tool_keyword");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(chat.binding.sendButton);
            ScreenUtil.idle(6000);
            // The talk fragment's first round is the one this send produced.
            ChatDialogueEntity round = (ChatDialogueEntity) chat.getTalkFragment().dialogues.get(0);
            String question = round.getQuestion();
            // The sent question joins the keyword and every structure line with \n. It begins with
            // 季度销售 and ends with the typed ·明年目标, right after ·下一步安排.
            assertTrue(question, question.startsWith("季度销售\n一、背景\n·工作总结的起因\n二、过程") && question.endsWith("·下一步安排\n·明年目标"));
            // The expected answer repeats the whole question and its length. A question of n
            // characters gives 共n个字。, so every keyword and structure character counts.
            String answer = "关于“" + question + "”：这是本机替身服务按你的问题写出的回答，共" + question.length() + "个字。";
            // Comparing the whole text fails if any part of the reply was appended twice.
            assertEquals("one answer, streamed once", answer, round.getAnswer());
            MathView answerView = chat.findViewById(R.id.tv_answer);
            // The MathView's content is read from the last loadDataWithBaseURL call its shadow
            // recorded, not from drawn text.
            String page = Shadows.shadowOf(answerView).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("这是本机替身服务按你的问题写出的回答，共"));
            ScreenUtil.screenshot(chat, "tool_chat_answer");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            RecyclerView suggestions = chat.findViewById(R.id.rv_pre_key); // the answer's three suggested questions: chips, all in the window
            // Exactly three chips must be laid out, each inside the window and finger-sized.
            assertEquals(3, suggestions.getChildCount());
            for (int i = 0; i < 3; i++) {
                View chip = suggestions.getChildAt(i).findViewById(R.id.contentTv);
                ScriptVideoTest.assertInWindow(chip);
                ImgVideoTest.assertFingerSized(chip);
            }
            // The last answer's edit, copy, play and dislike icons must each be on screen and 40dp
            // high.
            for (int id : new int[] {R.id.voice_last_edit, R.id.voice_last_copy, R.id.voice_last_play, R.id.voice_last_dislike}) fingerSized(chat.findViewById(id));
            ScriptVideoTest.tapShown(chat.findViewById(R.id.voice_last_stop)); // its copy icon
            // The copied text must be the whole expected answer, prefix and count included.
            assertEquals(answer, clip(app));
            int[] at = new int[2];
            answerView.getLocationInWindow(at); // a WebView here draws nothing and takes no height
            // Only the answer's top edge is tested, which must lie in [0, decor height).
            assertTrue("tool answer on screen at " + at[1], answerView.isShown() && at[1] >= 0 && at[1] < chat.getWindow().getDecorView().getHeight());
            // The chat goes through pause, stop and destroy before the history screen opens, so
            // its rounds are stored by then.
            c.pause().stop().destroy();

            ScriptVideoTest.tapShown(a.binding.playView); // the tools tab's history icon
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                    Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
            ScreenUtil.idle(500);
            // The history row is matched by the full multi-line question sent from the tool chat.
            assertNotNull("tool chat listed; texts: " + ScreenUtil.texts(), shown(history.getWindow().getDecorView(), question));
            ScreenUtil.screenshot(history, "chat_history");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // innerContent is cast to TitleBarBinding to reach rightButtonOne, the clear-all
            // button, which is marked before it is tapped.
            DrawingTest.marked((View) ((app.ui.binding.TitleBarBinding) history.binding.innerContent).rightButtonOne);
            ScriptVideoTest.tapShown((View) ((app.ui.binding.TitleBarBinding) history.binding.innerContent).rightButtonOne); // clear all
            ScreenUtil.screenshot(history, "chat_clear_confirm");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // confirmed checks the popup's title, labels and centring, then taps 清空, the right
            // button.
            confirmed(history, "确定清空全部历史记录吗？", "取消", "清空");
            // The same history screen is checked without rebuilding, so clearing must update the
            // list already shown.
            assertNull("cleared", shown(history.getWindow().getDecorView(), question));
        }
    }

    /** A scene of the catalogue tab opens its chat (ChatActivity): a question there is answered on screen and kept;
     *  the catalogue history (title, tabs, the chat's row, no loading cover left) reopens it. */
    @Test
    public void catalogueChatAnsweredOnScreenAndKept() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            AiAssistantActivity a = (AiAssistantActivity) openAssistant(app);
            // binding.extraView switches to the catalogue tab.
            ScriptVideoTest.tapShown(a.binding.extraView); // the catalogue tab
            ScreenUtil.idle(1500);
            ScreenUtil.screenshot(a, "catalogue_tab");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            TextView scene = shown(a.getWindow().getDecorView(), "写作助手");
            assertNotNull("scene listed on screen; texts: " + ScreenUtil.texts(), scene);
            // row climbs to the list row holding the scene's name, so the tap lands on the row
            // rather than only the label.
            ScriptVideoTest.tapShown(row(scene));
            ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
                    Shadows.shadowOf(a).getNextStartedActivity()).setup();
            ChatActivity chat = c.get();
            ScreenUtil.idle(1000);
            String q = "帮我写一段开场白";
            // The 清空 button must be on screen and at least 40dp high.
            fingerSized(chat.findViewById(R.id.clear_button)); // 清空
            ScriptVideoTest.assertOnScreen(chat.binding.inputText);
            chat.binding.inputText.setText(q);
            ScriptVideoTest.tapShown(chat.binding.sendButton);
            ScreenUtil.idle(6000);
            ScreenUtil.screenshot(chat, "catalogue_chat_answer");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertNotNull("question on screen", shown(chat.getWindow().getDecorView(), q));
            MathView answerView = chat.findViewById(R.id.tv_answer);
            String page = Shadows.shadowOf(answerView).getLastLoadDataWithBaseURL().data;
            // The page must hold the prefix followed by the reply sentence, proving the round was
            // answered.
            assertTrue(page, page.contains("关于“" + q + "”：这是本机替身服务按你的问题写出的回答"));
            int[] at = new int[2];
            answerView.getLocationInWindow(at);
            assertTrue("answer on screen at " + at[1], answerView.isShown() && at[1] >= 0 && at[1] < chat.getWindow().getDecorView().getHeight());
            c.pause().stop().destroy(); // stores its rounds

            ScriptVideoTest.tapShown(a.binding.playView); // the catalogue tab's history icon
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                    Shadows.shadowOf(a).getNextStartedActivity()).setup().get();
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(history, "catalogue_history");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // These four texts are the title, both tabs, and the scene's name on its row.
            for (String t : new String[] {"历史记录", "工具", "目录", "写作助手"}) {
                assertNotNull(t + " on screen; texts: " + ScreenUtil.texts(), shown(history.getWindow().getDecorView(), t));
            }
            // No window whose class name starts with razerdp may remain, so no popup from that
            // package is left over the list.
            for (View w : ScreenUtil.windows()) assertFalse("a popup left over " + w, w.getClass().getName().startsWith("razerdp"));
            TextView listed = shown(history.getWindow().getDecorView(), q);
            assertNotNull("chat listed", listed);
            ScriptVideoTest.tapShown(row(listed));
            // c is reused for the reopened chat, built from the Intent the history row's tap
            // started.
            c = Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(history).getNextStartedActivity()).setup();
            ScreenUtil.idle(500);
            assertNotNull("kept round shown again", shown(c.get().getWindow().getDecorView(), q));
            assertTrue(Shadows.shadowOf((MathView) c.get().findViewById(R.id.tv_answer)).getLastLoadDataWithBaseURL().data.contains("关于“" + q + "”"));
            // The reopened chat is destroyed before the history row's menu is used.
            c.pause().stop().destroy();
            ScriptVideoTest.assertInWindow(row(listed));
            // performLongClick is called on the row directly, not through a touch sequence.
            row(listed).performLongClick(); // the row's menu
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(history, "catalogue_history_menu");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Both menu entries must be on screen and 40dp high.
            for (String t : new String[] {"删除", "举报"}) fingerSized(shown(history.getWindow().getDecorView(), t));
            ScriptVideoTest.tapShown(shown(history.getWindow().getDecorView(), "删除")); // the row's delete asks first
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(history, "chat_delete_confirm");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The delete popup uses the same card, with 删除 as its right button.
            confirmed(history, "确定删除这条记录吗？", "取消", "删除");
            assertNull("deleted round gone", shown(history.getWindow().getDecorView(), q));
        }
    }

    /** The confirm popup stands centred with its title and both buttons shown; its right button is tapped. */
    private static void confirmed(Activity a, String title, String left, String right) throws Exception {
        View top = null, screen = a.getWindow().getDecorView();
        // Scans every window except the activity's own decor and keeps the last one holding title.
        // With several matching popups, the one latest in ScreenUtil.windows order is used.
        for (View w : ScreenUtil.windows()) if (w != screen && shown(w, title) != null) top = w;
        assertNotNull(title + " in a popup; texts: " + ScreenUtil.texts(), top);
        TextView t = shown(top, title);
        // The card is the title's direct parent, and it must also hold btnLeft and btnRight.
        View card = (View) t.getParent();
        TextView l = card.findViewById(R.id.btnLeft), r = card.findViewById(R.id.btnRight);
        assertNotNull("buttons in the confirm", l);
        assertEquals(left, l.getText().toString());
        assertEquals(right, r.getText().toString());
        // Each button must carry its own label and be shown with a visible area, not merely be
        // found.
        assertTrue("buttons shown", shown(top, left) != null && shown(l, left) != null && shown(r, right) != null);
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        // Centring compares doubled values to stay in integers: 2·left + width equals the screen
        // width when both margins match, within 2 px. For example, a 600-wide card on a 1080
        // screen needs left between 239 and 241.
        assertTrue("confirm centred at " + at[0] + "," + at[1], Math.abs(2 * at[0] + card.getWidth() - screen.getWidth()) <= 2
                && Math.abs(2 * at[1] + card.getHeight() - screen.getHeight()) <= 2);
        ScriptVideoTest.tapShown(r);
    }

    /** v, shown in the window and at least 40dp high. */
    private static View fingerSized(View v) throws Exception {
        ScriptVideoTest.assertOnScreen(v);
        // The floor is 40dp converted to pixels, for example 110 px at density 2.75. Only height
        // is tested here.
        assertTrue(v + " " + v.getHeight() + " high", v.getHeight() >= 40 * v.getResources().getDisplayMetrics().density);
        return v;
    }

    /** The text on the clipboard. */
    private static String clip(Application app) {
        // Reads the first item of the primary clip as text. If nothing has been copied,
        // getPrimaryClip returns null and this throws.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The list row holding v. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The loop climbs parents until the next parent is a RecyclerView, so the returned view is
        // the list's item view. If no RecyclerView is above v, the cast of a non-View parent
        // throws.
        return v;
    }

    /** A TextView holding text that shows inside the window, or null. */
    private static TextView shown(View v, String text) {
        // A TextView whose text contains the string counts only if it is shown and its visible
        // rectangle has positive height. Otherwise null comes back, and the caller's loop goes on
        // to the next sibling.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            Rect r = new Rect();
            return v.isShown() && v.getGlobalVisibleRect(r) && r.height() > 0 ? (TextView) v : null;
        }
        // The search is depth-first in child order, and the first hit wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first tool row of the tools tab. */
    private static View tool(View v) {
        // A view counts as a tool row when its click listener, read through the shadow, is a
        // ChatActionClickListener whose action is 3. The tree is searched depth-first, with no
        // visibility test.
        if (Shadows.shadowOf(v).getOnClickListener() instanceof ChatActionClickListener
                && ((ChatActionClickListener) Shadows.shadowOf(v).getOnClickListener()).action == 3) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = tool(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** In a tool chat of two rounds, a long press on the first answer opens its menu (closed again), then the menu of
     *  the second answer deletes the second round. */
    @Test
    public void answerMenuDeletesItsOwnRound() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // The tools chat is built directly, with a ChildDirBean under the deployBean extra,
            // without going through the tools tab.
            ChatToolsActivity chat = Robolectric.buildActivity(ChatToolsActivity.class, new Intent(app, ChatToolsActivity.class)
                    .putExtra("deployBean", new AiToolsDirEntity.ChildDirBean("free", "自由对话", "自由对话"))).setup().get();
            // The user is made paying after setup and before either question.
            RedrawTest.payingUser(server);
            for (String q : new String[] {"春天适合种什么花", "怎样学好英语"}) {
                chat.binding.inputText.setText(q);
                ScriptVideoTest.tapShown(chat.binding.sendButton);
                ScreenUtil.idle(6000);
            }
            RecyclerView rounds = (RecyclerView) chat.getTalkFragment().binding.listView;
            // Both rounds must be in the adapter before the menus are tested.
            assertEquals(2, rounds.getAdapter().getItemCount());
            longPressAnswer(rounds, 0);
            // The first menu is dismissed through the fragment's historyContextPopup field, so the
            // menu used next comes from the second long press.
            chat.getTalkFragment().historyContextPopup.dismiss();
            ScreenUtil.idle(500);
            longPressAnswer(rounds, 1);
            ScriptVideoTest.tapShown(chat.getTalkFragment().historyContextPopup.deleteButton);
            ScreenUtil.idle(500);
            // Only the first question is left, so the delete removed the round whose answer was
            // pressed last.
            assertEquals(1, chat.getTalkFragment().dialogues.size());
            assertEquals("春天适合种什么花", ((ChatDialogueEntity) chat.getTalkFragment().dialogues.get(0)).getQuestion());
        }
    }

    /** A long press on the answer of round at; the answer is a WebView, which here takes no size nor touch, so its
     *  long-press listener is called. */
    private static void longPressAnswer(RecyclerView rounds, int at) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, which
        // makes this line throw.
        View answer = rounds.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_answer);
        // The long-click listener is called directly through the shadow, with the answer view as
        // its argument.
        Shadows.shadowOf(answer).getOnLongClickListener().onLongClick(answer);
        ScreenUtil.idle(500);
    }
}
