package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import app.lorrotor.HomeTab;
import app.ui.adapter.ChatActionClickListener;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.ui.AiAssistantActivity;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.VipPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.StandInServer;

/** Job 8: the AI assistant chat streams the stand-in's answer to a typed question and keeps the round. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /** A new process per test: the app's cached user and chat DB go (Robolectric keeps statics). */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {UserManage.class, ChatDatabaseHelper.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (f.getName().equals("userBean") || f.getName().equals("instance"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Opens AiAssistantActivity with the Intent MainActivity's deepSeekButton builds. */
    private static Activity openAssistant(Application app) throws Exception {
        Activity a = Robolectric.buildActivity(AiAssistantActivity.class,
                new Intent(app, AiAssistantActivity.class)).setup().get();
        ScreenUtil.idle(1000);
        return a;
    }

    private static void ask(String question) throws Exception {
        ((EditText) ScreenUtil.find(R.id.input_edit)).setText(question);
        ScreenUtil.find(R.id.send_button).performClick();
        ScreenUtil.idle(6000);
    }

    private static ChatDialogueEntity saved(Application app, String question) {
        List<ChatDialogueEntity> all = new ChatDialogueDao(ChatDatabaseHelper.getInstance(app).getDatabase()).getAll();
        for (ChatDialogueEntity e : all) if (question.equals(e.getQuestion())) return e;
        return null;
    }

    @Test
    public void answerMadeFromQuestionIsShownAndSaved() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            openAssistant(app);
            String question = "怎样煮一碗好吃的面条";
            ask(question);

            ChatDialogueEntity round = saved(app, question);
            assertNotNull("round saved in the chat DB", round);
            assertTrue("answer: " + round.getAnswer(), round.getAnswer().contains("关于“" + question + "”："));
            assertTrue(round.getAnswer().contains("共" + question.length() + "个字。"));
            boolean shown = false;
            for (String t : ScreenUtil.texts()) shown |= t.contains("关于“" + question + "”");
            assertTrue("answer on screen: " + ScreenUtil.texts(), shown);
        }
    }

    @Test
    public void thirdQuestionOfNewUserMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            Activity a = openAssistant(app);
            ask("第一个问题");
            ask("第二个问题");
            ShadowActivity shadow = Shadows.shadowOf(a);
            while (shadow.getNextStartedActivityForResult() != null) { /* drop earlier starts */ }

            ask("第三个问题");
            ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_CHAT.id, pay.intent.getIntExtra("KEY_PAGE_FROM", 0));
            assertNull("third question not sent", saved(app, "第三个问题"));
        }
    }

    /** A tool of the assistant's tools tab opens its chat, whose chat fragment shows. */
    @Test
    public void toolOfToolsTabOpensItsChat() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            AiAssistantActivity a = (AiAssistantActivity) openAssistant(app);
            a.binding.listView.performClick();
            View tool = null;
            for (int i = 0; tool == null && i < 20; i++) { // the tools the server sends
                ScreenUtil.idle(500);
                tool = tool(a.getWindow().getDecorView());
            }
            assertNotNull("tool listed; texts: " + ScreenUtil.texts(), tool);
            tool.performClick();
            Intent chatIntent = Shadows.shadowOf(a).getNextStartedActivity();
            assertNotNull("tool opens its chat", chatIntent);
            ChatToolsActivity chat = Robolectric.buildActivity(ChatToolsActivity.class, chatIntent).setup().get();
            ScreenUtil.idle(1000);
            assertTrue("chat fragment shown", chat.getTalkFragment().isVisible());
        }
    }

    /** The first tool row of the tools tab. */
    private static View tool(View v) {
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
}
