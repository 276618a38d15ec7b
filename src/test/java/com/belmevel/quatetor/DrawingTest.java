/*
 * Robolectric tests drive the drawing tab of MainActivity against a local StandInServer. Each test
 * opens the tab, types a prompt into etPrompt, taps btnSend, then polls the GreenDao table of
 * AiPicDbDataEntity rows until the last row has a picture path. Shared helpers check that buttons
 * are on screen, at least 40dp each way and drawn with content. Every screenshot is followed by an
 * assertion that ScreenUtil.smallTappables() is empty. The tests cover the free drawing and its
 * deletion in select mode, paid drawings in picked styles and sizes with their detail screen, the
 * pay wall, a refused prompt, example popups, and checking every row by hand.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lorrotor.HomeTab;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.ui.AiPicDetailActivity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.widgets.QuateTorPicStyleConfigWidget;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import standin.StandInServer;

/** The drawing tab sends a prompt, the app polls the drawing and saves the picture in the works list; the
 *  next drawing of a new user meets the pay wall. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    /** A new process per test: the cached user, the draw callback and the DB session go. */
    @Before
    public void newProcess() {
        // These static fields outlive a single test in one JVM, so clearing them keeps one test's
        // user, pending draw callback and database session out of the next test.
        UserManage.userBean = null;
        UserManage.picBornCallback = null;
        GreenDaoMigrator.daoSession = null;
    }

    /** MainActivity as MainActivity.start() opens it, switched to the drawing tab. */
    private static AiDrawingFragment drawingTab(Application app) throws Exception {
        // ScreenUtil.setup builds the activity from an explicit intent, and the idle calls let
        // queued looper work run before the tab tap and before the fragment lookup.
        MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ScreenUtil.idle(1000);
        ImgVideoTest.tapTab(main, HomeTab.AI_DRAWING);
        ScreenUtil.idle(1000);
        // If the tab tap did not attach the fragment under the tag aiDrawFragment, the lookup
        // returns null and the assertion below fails with a readable message.
        AiDrawingFragment tab = (AiDrawingFragment) main.getSupportFragmentManager().findFragmentByTag("aiDrawFragment");
        assertNotNull("drawing tab not shown", tab);
        ScreenUtil.screenshot(main, "drawing_tab");
        // An empty list prints as [], so this asserts that no tappable view on the screenshotted
        // screen is reported as too small; the same check follows every screenshot in these tests.
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        return tab;
    }

    private static void send(AiDrawingFragment tab, String prompt) throws Exception {
        // The prompt field is checked on screen before its text is set, so a hidden prompt bar
        // fails here instead of taking text nobody could type.
        ScriptVideoTest.assertOnScreen(tab.binding.etPrompt);
        tab.binding.etPrompt.setText(prompt);
        ScriptVideoTest.tapShown(tab.binding.btnSend);
    }

    /** Each button is on screen, finger-sized (40dp) and, when an image, shows a picture. */
    static void marked(View... buttons) {
        // StoryboardTest.onScreen checks all buttons first, then the size and picture checks run
        // per button.
        StoryboardTest.onScreen(buttons);
        for (View b : buttons) {
            // Width and height are in pixels, so the 40dp minimum is scaled by density; at density
            // 2.0, for example, each side must be at least 80 px.
            float dp = b.getResources().getDisplayMetrics().density;
            // The resource entry name labels the failure messages; a view without a resource id
            // would make getResourceEntryName throw, so every button passed here needs an id.
            String name = b.getResources().getResourceEntryName(b.getId());
            assertTrue(name + " finger-sized", b.getWidth() >= 40 * dp && b.getHeight() >= 40 * dp);
            // Views that are not ImageViews pass this check; an ImageView passes with either a
            // drawable or a background.
            assertTrue(name + " shows a picture", !(b instanceof ImageView) || ((ImageView) b).getDrawable() != null || b.getBackground() != null);
        }
    }

    /** Each view is marked and draws a mark of what it does, not a flat square: more than two colours in its own drawing. */
    static void showsMark(View... views) {
        marked(views);
        for (View v : views) {
            // marked has already required at least 40dp on each side, so the bitmap is never
            // zero-sized; the view draws itself into this offscreen ARGB_8888 bitmap.
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            v.draw(new android.graphics.Canvas(b));
            java.util.Set<Integer> colours = new java.util.HashSet<>();
            // Every pixel's ARGB value goes into a set: a single fill gives one value and a fill
            // with an outline gives two, so at least three distinct values are needed to count as
            // a drawn mark.
            for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) colours.add(b.getPixel(x, y));
            assertTrue(v.getResources().getResourceEntryName(v.getId()) + " shows a mark", colours.size() > 2);
        }
    }

    /** Scrolled to its end, the works list and its last drawing end above the shown 删除 bar. */
    private static void listEndsAboveBar(RecyclerView works, View bar) throws Exception {
        // Scrolling to the last adapter position lays out the final item, so the last child read
        // below is that item; the idle lets the layout pass run first.
        works.scrollToPosition(works.getAdapter().getItemCount() - 1);
        ScreenUtil.idle(300);
        marked(bar);
        // getLocationInWindow writes x to index 0 and y to index 1, so only the [1] entries are
        // compared: top plus height gives each bottom edge.
        int[] barAt = new int[2], listAt = new int[2], lastAt = new int[2];
        bar.getLocationInWindow(barAt);
        works.getLocationInWindow(listAt);
        View last = works.getChildAt(works.getChildCount() - 1);
        last.getLocationInWindow(lastAt);
        // For example, a list at y 200 with height 1500 ends at 1700 and passes only if the bar
        // starts at 1700 or lower.
        assertTrue("works list ends at " + (listAt[1] + works.getHeight()) + ", the bar starts at " + barAt[1], listAt[1] + works.getHeight() <= barAt[1]);
        assertTrue("last drawing ends at " + (lastAt[1] + last.getHeight()), lastAt[1] + last.getHeight() <= barAt[1]);
    }

    private static AiPicDbDataEntity lastRow() {
        // The last entry of loadAll is taken as the newest drawing; an empty table gives null, so
        // callers can poll until a row appears.
        List<AiPicDbDataEntity> rows = GreenDaoMigrator.getAiPicDbDataEntityDao().loadAll();
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    @Test
    public void freeDrawingEndsWithPictureInWorksList() throws Exception {
        // try-with-resources closes the server after the test even when an assertion fails.
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            AiDrawingFragment tab = drawingTab(app);
            // The fresh user served by the server must have a drawing limit of 1 before the single
            // drawing this test spends.
            assertEquals(1, UserManage.getFuncLimit(HomeTab.AI_DRAWING.id));
            send(tab, "一只橘猫坐在窗台上");
            AiPicDbDataEntity row = null;
            // Up to 60 rounds of idle(200) run until the last row exists with a non-empty
            // picFilePath; on timeout the loop ends with whatever was read, and the asserts below
            // report it.
            for (int i = 0; i < 60 && (row == null || row.picFilePath == null || row.picFilePath.isEmpty()); i++) {
                ScreenUtil.idle(200);
                row = lastRow();
            }
            assertNotNull("no drawing row saved", row);
            assertEquals("一只橘猫坐在窗台上", row.picPikPrompt);
            File pic = new File(row.picFilePath);
            // The path must name an existing regular file with some bytes, so a path stored before
            // the download wrote data fails here.
            assertTrue("picture not downloaded: " + row.picFilePath, pic.isFile() && pic.length() > 0);
            assertTrue("works list shows the drawing", tab.picAdapter.getItemCount() > 0);
            // the header's action button selects in the works list: 全选, 删除 and the confirm delete the drawing
            MainActivity main = (MainActivity) tab.requireActivity();
            // The action button is first checked for a drawn mark, then checked together with the
            // personal-center button for size and content.
            showsMark(main.mainBinding.actionButton);
            marked(main.mainBinding.actionButton, main.mainBinding.personalCenterButton);
            // The tap enters select mode, which must show the select-all and cancel controls and
            // the 删除 bar checked next.
            ScriptVideoTest.tapShown(main.mainBinding.actionButton);
            marked(main.mainBinding.selectAllText, main.mainBinding.cancelEditButton);
            listEndsAboveBar(tab.binding.rvHistory, tab.binding.tvDelete);
            ScreenUtil.screenshot(main, "drawing_select_mode");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            TalkingHeadTest.laidOut(main.mainBinding.cancelEditButton); // 取消 whole, its mark shown; a tap leaves select mode
            showsMark(main.mainBinding.cancelEditButton);
            ScriptVideoTest.tapShown(main.mainBinding.cancelEditButton);
            // Leaving select mode through cancel must leave drawPageState at 1.
            assertEquals(1, main.drawPageState);
            // Select mode is entered again, 全选 selects every row and 删除 opens the confirmation
            // popup tapped below.
            ScriptVideoTest.tapShown(main.mainBinding.actionButton);
            ScriptVideoTest.tapShown(main.mainBinding.selectAllText);
            ScriptVideoTest.tapShown(tab.binding.tvDelete);
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(main, "drawing_delete_confirm");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // correctView of deleteRemindPopup confirms the deletion; after the idle, the row
            // saved earlier must no longer load by its _id.
            ScriptVideoTest.tapShown(tab.deleteRemindPopup.correctView);
            ScreenUtil.idle(500);
            assertEquals(null, GreenDaoMigrator.loadAiPicDbDataEntity(row._id));
            ScreenUtil.screenshot(main, "drawing_deleted");
            ScriptVideoTest.assertOnScreen(tab.binding.btnSend); // the prompt bar is back
        }
    }

    /** The stand-in's own answer on path, to be wrapped by a test that records the requests. */
    @SuppressWarnings("unchecked")
    private static Function<StandInServer.Req, Object> standInRoute(StandInServer server, String path) throws Exception {
        // The server's private routes map is read by reflection, so renaming that field throws
        // NoSuchFieldException; get(path) returns null when no handler is registered for path.
        Field routes = StandInServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((Map<String, Function<StandInServer.Req, Object>>) routes.get(server)).get(path);
    }

    /** Taps the shown row of list whose text view textId reads text. */
    private static void tapRow(RecyclerView list, int textId, String text) throws Exception {
        // Only laid-out children are searched, so the wanted row must already be on screen; the
        // first child whose text matches is tapped and the search stops.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares against any CharSequence, styled text included, without
            // converting it; every shown child must contain a view with textId or the cast and
            // call fail.
            if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                ScriptVideoTest.tapShown(row);
                return;
            }
        }
        // The message includes the list's size, which helps tell a list too small to lay the row
        // out from a row that is absent.
        throw new AssertionError("no row " + text + " shown in a " + list.getWidth() + "x" + list.getHeight() + " list");
    }

    /** Opens the style/size view from the style label, taps a style and a size, sends the prompt and waits for the picture. */
    private static AiPicDbDataEntity drawIn(AiDrawingFragment tab, String prompt, String style, String size) throws Exception {
        // The style and size labels are checked for size and content before the style label is
        // tapped to open styleConfigWidget.
        marked(tab.binding.styleSelectWidget.styleView, tab.binding.styleSelectWidget.sizeView);
        ScriptVideoTest.tapShown(tab.binding.styleSelectWidget.styleView);
        ScreenUtil.idle(500);
        QuateTorPicStyleConfigWidget config = tab.binding.styleConfigWidget;
        // Style rows are matched on tv_select_name and size rows on tv_ratio, so the tapped labels
        // must match the shown text exactly.
        tapRow(config.styleList, R.id.tv_select_name, style);
        tapRow(config.sizeList, R.id.tv_ratio, size);
        ScreenUtil.idle(300);
        ScreenUtil.screenshot(tab.requireActivity(), "drawing_picked_" + style);
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.tapShown(config.confirmView); // 确定 closes the style/size view
        ScreenUtil.idle(300);
        // After 确定 the config view must be GONE, not just INVISIBLE.
        assertEquals(View.GONE, config.getVisibility());
        send(tab, prompt);
        AiPicDbDataEntity row = null;
        // This is the same poll as the first test; callers receive whatever the last poll read,
        // even a null or pathless row on timeout.
        for (int i = 0; i < 60 && (row == null || row.picFilePath == null || row.picFilePath.isEmpty()); i++) {
            ScreenUtil.idle(200);
            row = lastRow();
        }
        return row;
    }

    /** A paid user draws twice, each in another style and size tapped in the config view: the requests carry them,
     *  both pictures show in the works list under their prompts, and a tap on a picture opens its detail. */
    @Test
    public void picturesInTappedStylesAndSizesShowAndOpenTheirDetail() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // paidUser sets up the server's answers for a paid account, so neither drawing below
            // meets the pay wall.
            ScreenUtil.paidUser(server);
            // A CopyOnWriteArrayList lets the route handler append while the test thread reads,
            // whichever thread the server answers on.
            List<String> draws = new CopyOnWriteArrayList<>();
            // The server's own handler is fetched before the route is replaced, so the wrapper
            // records tag, magnifyRate and labels of each request and then returns the normal
            // answer.
            Function<StandInServer.Req, Object> draw = standInRoute(server, "/papp/ai_img/start_draw");
            server.route("/papp/ai_img/start_draw", r -> {
                // A field missing from a request is recorded as an empty string through the
                // default.
                draws.add(r.get("tag", "") + "|" + r.get("magnifyRate", "") + "|" + r.get("labels", ""));
                return draw.apply(r);
            });
            AiDrawingFragment tab = drawingTab(RuntimeEnvironment.getApplication());
            AiPicDbDataEntity first = drawIn(tab, "水彩画：雨中的江南古镇，石桥下划过一只乌篷船", "国风", "16:9");
            AiPicDbDataEntity second = drawIn(tab, "秋日黄昏的白桦林", "写实", "4:3");
            // Entries follow the order of the two sends, and tag carries the prompt: the 国风
            // drawing at 16:9 must send magnifyRate 3 and labels 16:9, and the 写实 drawing at 4:3
            // must send magnifyRate 2 and labels 4:3.
            assertEquals(List.of("水彩画：雨中的江南古镇，石桥下划过一只乌篷船|3|16:9", "秋日黄昏的白桦林|2|4:3"), draws);

            // picAdapter.items mixes prompt rows and picture rows; in these asserts dataType 2
            // marks a picture, 1 its prompt directly above, and promptId must equal that prompt's
            // _id.
            List<Object> rows = tab.picAdapter.items;
            for (AiPicDbDataEntity pic : List.of(first, second)) {
                int at = rows.indexOf(pic);
                assertEquals("picture row", 2, pic.dataType);
                AiPicDbDataEntity prompt = (AiPicDbDataEntity) rows.get(at - 1);
                assertEquals("prompt row above its picture", 1, prompt.dataType);
                assertEquals(prompt._id.longValue(), pic.promptId);
                assertTrue("picture saved", new File(pic.picFilePath).isFile());
            }
            ScreenUtil.idle(500);
            // Scrolling to the prompt row above the second picture is expected to lay out the
            // picture's holder; an off-screen position would make findViewHolderForAdapterPosition
            // return null.
            tab.binding.rvHistory.scrollToPosition(rows.indexOf(second) - 1);
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(tab.requireActivity(), "drawing_works_list");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            View row = tab.binding.rvHistory.findViewHolderForAdapterPosition(rows.indexOf(second)).itemView;
            View picture = row.findViewById(R.id.item_image_view);
            assertTrue("picture shown", picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0
                    && ((ImageView) picture).getDrawable() != null);
            marked(row.findViewById(R.id.likeView), row.findViewById(R.id.dislikeView));

            ShadowActivity shadow = Shadows.shadowOf(tab.requireActivity());
            // Each getNextStartedActivity call pops one recorded start, so this loop empties the
            // queue and the next read sees only the start caused by the picture tap.
            while (shadow.getNextStartedActivity() != null) { /* drop earlier starts */ }
            VideoHistoryTest.tap(picture);
            Intent detail = shadow.getNextStartedActivity();
            assertNotNull("a tap on the picture opens its detail", detail);
            assertEquals(AiPicDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail intent must carry the picture's database id under KEY_BORN_PIC_ID; 0 is
            // returned when the extra is absent.
            assertEquals(second._id.longValue(), detail.getLongExtra("KEY_BORN_PIC_ID", 0));
            // Robolectric records the start without running it, so the detail activity is built
            // and set up from the captured intent.
            AiPicDetailActivity detailScreen = Robolectric.buildActivity(AiPicDetailActivity.class, detail).setup().get();
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(detailScreen, "drawing_detail");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            marked(detailScreen.backButton, detailScreen.moreButton);
            // the paid user's 分享 shares the picture (下载 saves it)
            assertEquals("分享", ((TextView) detailScreen.saveLayout.getChildAt(0)).getText().toString());
            // A tap on the save layout must start a chooser intent, the system share sheet.
            ScriptVideoTest.tapShown(detailScreen.saveLayout);
            Intent share = Shadows.shadowOf(detailScreen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        }
    }

    @Test
    public void drawingAfterTheFreeOneMeetsThePayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The replaced user-info route answers a non-VIP user with zero points whose usePic
            // count is already 1.
            server.route("/papp/getuserinfo", r -> { // a new user whose free drawing the server has counted
                JsonObject exp = new JsonObject();
                exp.addProperty("usePic", 1);
                JsonObject user = new JsonObject();
                user.addProperty("isVip", 0);
                user.addProperty("points", 0);
                user.addProperty("vipExpireTime", "");
                user.addProperty("regTime", "");
                user.add("pUserQuateTorExpVO", exp);
                return user;
            });
            Application app = RuntimeEnvironment.getApplication();
            AiDrawingFragment tab = drawingTab(app);
            // The use count taken from that answer must already read 1 before the send.
            assertEquals(1, UserManage.getFuncUseCount(HomeTab.AI_DRAWING.id));
            // The row count is read before sending so the last assert can show the blocked send
            // added no row.
            long rows = GreenDaoMigrator.getAiPicDbDataEntityDao().count();
            ShadowActivity shadow = Shadows.shadowOf(tab.requireActivity());
            // Pay screens started while the app starts up are drained, so the next read sees only
            // one started by the send.
            while (shadow.getNextStartedActivityForResult() != null) { /* drop the start-up pay wall */ }
            send(tab, "雪山下的小木屋");
            ScreenUtil.idle(500);
            // The pay screen is started for a result, so it is read from the for-result queue; a
            // plain start would not appear here.
            ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
            assertNotNull("no pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            // KEY_PAGE_FROM must equal the drawing tab's id; -1 is returned when the extra is
            // missing.
            assertEquals(HomeTab.AI_DRAWING.id, pay.intent.getIntExtra("KEY_PAGE_FROM", -1));
            assertEquals("no drawing may start", rows, GreenDaoMigrator.getAiPicDbDataEntityDao().count());
        }
    }

    @Test
    public void promptTheServerRefusesIsMarkedIllegal() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The replaced start_draw route answers every request with a task of status 50 and no
            // picture.
            server.route("/papp/ai_img/start_draw", r -> { // the server's text check refuses the prompt
                JsonObject task = new JsonObject();
                task.addProperty("taskId", "refused");
                task.addProperty("status", 50);
                return task;
            });
            Application app = RuntimeEnvironment.getApplication();
            AiDrawingFragment tab = drawingTab(app);
            send(tab, "违规的描述");
            // Instead of polling, a fixed idle(2000) gives the client time to handle the answer
            // before the last row is read.
            ScreenUtil.idle(2000);
            AiPicDbDataEntity row = lastRow();
            assertNotNull("refused prompt keeps its row", row);
            // The last row must carry the refusal text in illegalAnswer with dataType 3, the
            // latest toast must show the same text, and picFilePath must stay null or empty.
            assertEquals("文字违规", row.illegalAnswer);
            assertEquals(3, row.dataType);
            assertEquals("文字违规", ShadowToast.getTextOfLatestToast());
            assertTrue("no picture for a refused prompt", row.picFilePath == null || row.picFilePath.isEmpty());
        }
    }

    /** An example picture of the drawing tab opens its detail, whose "more" and prompt buttons show their popups. */
    @Test
    public void exampleDetailShowsMoreAndPromptPopups() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            AiDrawingFragment tab = drawingTab(app);
            ScriptVideoTest.tapShown(((MainActivity) tab.requireActivity()).mainBinding.worksText); // the works tab shows the examples
            ScreenUtil.idle(1000);
            ShadowActivity shadow = Shadows.shadowOf(tab.requireActivity());
            // Starts recorded earlier are drained so the next read is the one caused by the
            // example tap.
            while (shadow.getNextStartedActivity() != null) { /* drop earlier starts */ }
            // Position 0 of rvExample must have a laid-out holder; null means no example was
            // listed or it was not laid out.
            RecyclerView.ViewHolder example = tab.binding.rvExample.findViewHolderForAdapterPosition(0);
            assertNotNull("example pictures listed", example);
            ScreenUtil.screenshot(tab.requireActivity(), "drawing_examples");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(example.itemView);
            Intent detailIntent = shadow.getNextStartedActivity();
            assertNotNull("example opens its detail", detailIntent);
            // The captured intent is not run by Robolectric, so the example detail activity is
            // built from it by hand.
            AiPicExampleDetailActivity detail = Robolectric.buildActivity(AiPicExampleDetailActivity.class, detailIntent).setup().get();
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(detail, "drawing_example_detail");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            marked(detail.backButton, detail.moreButton);
            ScriptVideoTest.tapShown(detail.moreButton);
            // isShowing is checked right after the tap with no idle, so the popup must show during
            // the click itself.
            assertTrue("more popup shown", detail.moreToolsPopup.isShowing());
            ScreenUtil.screenshot(detail, "drawing_example_more");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            marked(detail.moreToolsPopup.reportButton);
            // The more popup is dismissed first so only one popup is open for the prompt button's
            // screenshot and checks.
            detail.moreToolsPopup.dismiss();
            ScreenUtil.idle(500);
            ScriptVideoTest.tapShown(detail.promptButton);
            assertTrue("prompt popup shown", detail.promptPopup.isShowing());
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(detail, "drawing_example_prompt");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            marked(detail.promptPopup.copyButton, detail.promptPopup.closeButton);
        }
    }

    /** In select mode a user who checks each row of the drawing by hand has checked them all: the header offers 取消全选. */
    @Test
    public void checkingEveryRowByHandOffersDeselectAll() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            AiDrawingFragment tab = drawingTab(RuntimeEnvironment.getApplication());
            send(tab, "一只橘猫坐在窗台上");
            // This poll only waits, calling lastRow up to twice a round; the picture row is not
            // asserted here, the select-all state below is.
            for (int i = 0; i < 60 && (lastRow() == null || TextUtils.isEmpty(lastRow().picFilePath)); i++) {
                ScreenUtil.idle(200);
            }
            MainActivity main = (MainActivity) tab.requireActivity();
            ScriptVideoTest.tapShown(main.mainBinding.actionButton);
            for (int at = 1; at < tab.picAdapter.getItemCount(); at++) { // row 0 is the examples header
                tab.binding.rvHistory.scrollToPosition(at);
                ScreenUtil.idle(300);
                // Each position is scrolled into view so its holder is laid out; the prompt text
                // view is tapped when the row shows one, otherwise the whole row.
                View row = tab.binding.rvHistory.findViewHolderForAdapterPosition(at).itemView, prompt = row.findViewById(R.id.tvpic_pick_prompt);
                ScriptVideoTest.tapShown(prompt != null && prompt.isShown() ? prompt : row);
            }
            // Checked entities must equal the item count minus the header row; for example, a
            // header, a prompt row and a picture row give 3 items and 2 checked.
            assertEquals(tab.picAdapter.getItemCount() - 1, tab.picAdapter.getCheckedEntities().size());
            // Once every row is checked by hand, selectAllText must read 取消全选 just as after a tap
            // on 全选.
            assertEquals("取消全选", main.mainBinding.selectAllText.getText().toString());
        }
    }
}
