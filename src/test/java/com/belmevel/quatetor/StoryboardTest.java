package com.belmevel.quatetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.CropPicActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.quatetor.pop.StoryboardEditDialog;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.StandInServer;

/** The storyboard of a made video lists its frames with the AI frame description; a redrawn frame
 *  lets the video be recomposed (composite_video); an edited description redraws its frame; frame edits are gated
 *  for a new user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryboardTest {
    /**
     * The assertions below expect each of these three sentences to become one frame's description,
     * without its closing full stop: frame 1 reads 清晨，小镇醒来 and frame 3 reads 傍晚，他在湖边找到了答案.
     */
    static final String SCRIPT = "清晨，小镇醒来。主人公推开木门，走上石板路。傍晚，他在湖边找到了答案。";

    /**
     * Runs before every test, so each one starts from the state ScriptVideoTest.newInstall sets
     * up.
     */
    @Before
    public void newProcess() throws Exception {
        ScriptVideoTest.newInstall();
        // The field is a private static, so the value the previous test's confirm left in it would
        // still be set here; reflection writes 0 into it, so it looks as if no click came before.
        java.lang.reflect.Field click = NetworkUtils.class.getDeclaredField("lastClickTime"); // a static of the last test's confirm
        click.setAccessible(true);
        click.setLong(null, 0L);
    }

    /** The Intent AiChangeBoardListActivityV2.start builds (from the result, progress and history screens). */
    static AiChangeBoardListActivityV2 openBoard(Application app, String taskId) throws Exception {
        Intent i = new Intent(app, AiChangeBoardListActivityV2.class);
        i.putExtra("KEY_BUNDLE_DATA", taskId);
        AiChangeBoardListActivityV2 a = ScreenUtil.setup(AiChangeBoardListActivityV2.class, i).get(); // the edit dialog's tip text scrolls for as long as it shows
        // Three seconds of looper time let the storyboard_list answer arrive and bind before
        // callers read adapter.items or the description text.
        ScreenUtil.idle(3000);
        return a;
    }

    /**
     * A freshly opened storyboard lists every frame, selects the first and keeps compose disabled
     * until a frame changes.
     */
    @Test
    public void framesOfMadeVideoAreListedWithDescription() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            AiChangeBoardListActivityV2 board = openBoard(RuntimeEnvironment.getApplication(), taskId);

            // The video was made with 3 as its count, and the storyboard lists exactly that many
            // frames.
            assertEquals(3, board.adapter.items.size());
            AiStoryBoardEntity first = (AiStoryBoardEntity) board.adapter.items.get(0);
            assertEquals("清晨，小镇醒来", first.screenDescription);
            assertEquals(taskId, first.videoTaskId);
            // On open, the selected frame equals the first listed item.
            assertEquals(first, board.selectedFrame);
            // The shown description puts a 1-based frame label in front of the stored text, so
            // frame 1 reads 画面1： followed by 清晨，小镇醒来.
            assertEquals("画面1：清晨，小镇醒来", board.binding.frameDescriptionText.getText().toString());
            // nothing changed yet: composing waits for an adjusted frame
            assertFalse(board.binding.generateText.isEnabled());
            assertEquals("请调整画面、背景音乐、配音", board.binding.generateText.getText().toString());
            // the selected frame's picture, its description's edit button, the frame's actions and compose are on screen
            ScreenUtil.screenshot(board, "storyboard_board");
            // Every screenshot in this class is paired with this check, which fails and prints the
            // list if ScreenUtil.smallTappables reports any view.
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            onScreen(board.imageView, board.binding.editText, board.binding.staticFrameText, board.binding.changePictureText,
                    board.binding.dynamicFrameLayout, board.binding.generateText);
        }
    }

    /** v has a size, is shown and lies inside its window. */
    static void onScreen(View... views) {
        // Each view must have a resource id, since getResourceEntryName throws
        // Resources.NotFoundException for a view without one.
        for (View v : views) {
            String name = v.getResources().getResourceEntryName(v.getId());
            int[] at = new int[2];
            // The position is relative to the window and is compared with the root view's size. A
            // 100 px wide view at x = 1000 in a 1080 px root fails, because 1000 + 100 > 1080.
            // Being covered by another view is not checked.
            v.getLocationInWindow(at);
            assertTrue(name + " shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(name + " inside the window", at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= v.getRootView().getWidth()
                    && at[1] + v.getHeight() <= v.getRootView().getHeight());
        }
    }

    /**
     * When a frame's drawing has failed, the screen offers a retry and keeps listing the other
     * frames instead of showing a spinner.
     */
    @Test
    public void failedFrameShowsRetryAndKeepsFrameList() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            // route returns the handler it replaces, and the new lambda calls that handler to get
            // the normal frame list and then edits it. The one-element array lets the lambda reach
            // that return value, which does not exist yet when the lambda is built.
            java.util.function.Function<StandInServer.Req, Object>[] made = new java.util.function.Function[1];
            made[0] = server.route("/papp/ai_video/storyboard_list", r -> {
                JsonArray frames = (JsonArray) made[0].apply(r);
                frames.get(0).getAsJsonObject().addProperty("status", 3); // the first frame's drawing failed
                return frames;
            });
            AiChangeBoardListActivityV2 board = openBoard(RuntimeEnvironment.getApplication(), taskId);
            ScreenUtil.screenshot(board, "storyboard_failed_frame");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            onScreen(board.binding.regenerateText, board.binding.changePictureText, board.binding.generateText);
            assertTrue("the frame list stays", board.recyclerView.isShown());
            // The ai_load view must not be shown while the selected frame is the failed one.
            assertFalse("no spinner over a failed frame", board.findViewById(R.id.ai_load).isShown());
        }
    }

    @Test
    public void redrawnFrameLetsVideoBeRecomposed() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            AiChangeBoardListActivityV2 board = openBoard(app, taskId);
            // VIP comes after the screen is open; without it, a frame action meets the pay wall,
            // as newUserRedrawingFrameAsVideoMeetsPayWall shows.
            ScriptVideoTest.becomeVip(server);

            // the selected (first) frame's picture is redrawn (modify_storyboard, polled every 3 s)
            ScriptVideoTest.tapShown(board.binding.staticFrameText);
            // Waits up to 20 s of wall time, idling 500 ms of looper time on each pass. It stops
            // as soon as compose is enabled, which happens once a frame counts as changed.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !board.binding.generateText.isEnabled(); ) ScreenUtil.idle(500);
            AiStoryBoardEntity first = (AiStoryBoardEntity) board.adapter.items.get(0);
            assertTrue("frame redrawn", first.getIsFrameChanged());
            assertTrue(first.imgUrl, first.imgUrl.contains("seed=frame" + first.modifyTaskId));
            // Only the selected frame changes; the other frames keep their pictures.
            assertFalse(((AiStoryBoardEntity) board.adapter.items.get(1)).getIsFrameChanged());
            assertEquals("调整完毕，去生成", board.binding.generateText.getText().toString());
            ScreenUtil.screenshot(board, "storyboard_redrawn");
            assertEquals("[]", ScreenUtil.smallTappables().toString());

            // composing starts a new video task, followed on the progress screen
            ScriptVideoTest.tapShown(board.binding.generateText);
            Activity top = ScreenUtil.settle(app, board, 8000);
            assertTrue("progress screen, not " + top, top instanceof MivoViaScheduleActivity);
            // The progress screen gets the recomposed video's own task id, which must differ from
            // the storyboard's source task.
            String newId = top.getIntent().getStringExtra("KEY_TASK_ID");
            assertNotNull(newId);
            assertFalse(newId.equals(taskId));
            assertNotNull("new task kept on the phone", UserManage.getTaskEntity(newId));
            // Composing closes the storyboard, so back does not return to the old frames.
            assertTrue(board.isFinishing());
            MivoViaScheduleActivity progress = (MivoViaScheduleActivity) top;
            // Waits until the player gets a media.mp4 address, then checks that the address
            // belongs to the new task through its seed=video parameter.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !progress.videoView.getPathOrUrl().contains("media.mp4"); ) ScreenUtil.idle(500);
            assertTrue("the recomposed video plays: " + progress.videoView.getPathOrUrl(), progress.videoView.getPathOrUrl().contains("seed=video" + newId));
            ScreenUtil.screenshot(progress, "storyboard_recomposed");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    @Test
    public void ownPictureReplacesFrameAndIsRecomposed() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            AiChangeBoardListActivityV2 board = openBoard(app, taskId);
            ScriptVideoTest.becomeVip(server);
            // With the permission granted, tapping change picture goes straight to the album,
            // which the next assertion expects.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

            // frame 2's picture is replaced by a photo of the phone's, picked in the album and cropped to the frame
            ScriptVideoTest.tapShown(board.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_main));
            ScriptVideoTest.tapShown(board.binding.changePictureText);
            // getNextStartedActivity removes the album Intent from the queue, so the later
            // getNextStartedActivityForResult returns the cropper's request.
            ShadowActivity shadow = Shadows.shadowOf(board);
            assertEquals(SelectPictureActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            // The photo is one solid colour, so any point of any crop shows green 170.
            Bitmap b = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(60, 170, 90));
            File f = new File(app.getCacheDir(), "own.png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalPictureVideoResult photo = new LocalPictureVideoResult();
            photo.filePath = f.getPath();
            // Calls the album's static callback directly, as a pick in the album would, handing
            // over only the file path.
            SelectPictureActivity.callback.onMediaSelected(photo, "");
            ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
            CropPicActivity cropper = ScreenUtil.confirm(CropPicActivity.class, crop.intent, R.id.tv_sure_btn, "storyboard_crop");
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cropper).getResultCode());
            String cropped = Shadows.shadowOf(cropper).getResultIntent().getStringExtra("filePath");
            // Samples the saved crop at the centre of the crop frame's size; a green channel of
            // 154 to 186 passes, given the allowed difference of 16.
            int mid = BitmapFactory.decodeFile(cropped).getPixel(cropper.binding.cropFrame.getWidth() / 2, cropper.binding.cropFrame.getHeight() / 2);
            assertEquals("the photo in the frame", 170, Color.green(mid), 16);
            // Hands the cropper's result back to the storyboard, as Android would on return, which
            // starts the upload.
            shadow.receiveResult(crop.intent, Activity.RESULT_OK, Shadows.shadowOf(cropper).getResultIntent());

            // uploaded (upload_commit), the frame shows the cropped picture and the video can be recomposed
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !board.binding.generateText.isEnabled(); ) ScreenUtil.idle(500);
            AiStoryBoardEntity second = (AiStoryBoardEntity) board.adapter.items.get(1);
            assertEquals(second, board.selectedFrame);
            assertTrue("frame changed", second.getIsFrameChanged());
            assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), fetch(server, second.imgUrl));
            assertFalse(((AiStoryBoardEntity) board.adapter.items.get(0)).getIsFrameChanged());
            ((View) board.binding.frameList.getParent().getParent()).scrollTo(0, board.binding.frameList.getTop());
            ScreenUtil.screenshot(board, "storyboard_replaced");
            DrawingTest.marked(board.bgmSelectWidget.bgmNameText, board.bgmSelectWidget.voiceNameText); // music and voice can be chosen

            ScriptVideoTest.tapShown(board.binding.generateText);
            Activity top = ScreenUtil.settle(app, board, 8000);
            assertTrue("progress screen, not " + top, top instanceof MivoViaScheduleActivity);
            // while the video is made, the progress bar, the percent, the play button and the placeholder (shown until a
            // frame's picture comes) each show clear
            MivoViaScheduleActivity progress = (MivoViaScheduleActivity) top;
            // The placeholder's rectangle is taken once, before the wait, and is compared against
            // the views' positions after the wait.
            View placeholder = progress.findViewById(R.id.mvs_iv_icon);
            int[] at = new int[2];
            placeholder.getLocationInWindow(at);
            Rect icon = new Rect(at[0], at[1], at[0] + placeholder.getWidth(), at[1] + placeholder.getHeight());
            // The percent text stays empty until progress is first reported; waiting for it makes
            // all three views present.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && progress.subtitleText.length() == 0; ) ScreenUtil.idle(200);
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(progress, "storyboard_making");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            TalkingHeadTest.laidOut(progress.progressBar, progress.subtitleText, progress.playButton);
            for (View v : new View[] {progress.progressBar, progress.subtitleText, progress.playButton}) {
                v.getLocationInWindow(at);
                // The check also fails if the placeholder's rectangle is empty, so a zero-size
                // placeholder cannot pass. For example, an icon at (100,100,200,200) and a bar at
                // (150,180,400,190) intersect and fail.
                assertFalse(icon + " clear of " + v, icon.isEmpty() || Rect.intersects(icon, new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight())));
            }
            // the frame strip under the video shows the frames made so far, each picture over its subtitle, as tall as they are
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && (progress.loadClipView.storyboards == null || TextUtils.isEmpty(progress.loadClipView.storyboards.get(0).imgUrl)); ) ScreenUtil.idle(200);
            // The extra 300 ms let the strip bind the picture whose address just arrived.
            ScreenUtil.idle(300);
            View frame = progress.loadClipView.recyclerView.getChildAt(0);
            TextView subtitle = frame.findViewById(R.id.tv_script_content);
            ScriptVideoTest.assertInWindow(frame.findViewById(R.id.img_board_frame));
            ScriptVideoTest.assertInWindow(subtitle);
            assertEquals(progress.loadClipView.storyboards.get(0).subtitle, subtitle.getText().toString());
            int tallest = 0;
            // The strip's height must equal its tallest visible frame, so no frame is cut off and
            // no empty space is added below them.
            for (int i = 0; i < progress.loadClipView.recyclerView.getChildCount(); i++) tallest = Math.max(tallest, progress.loadClipView.recyclerView.getChildAt(i).getHeight());
            assertEquals("the strip is as tall as its frames", tallest, progress.loadClipView.getHeight());
            View storyboardButton = top.findViewById(R.id.cbl2_static_frame_text);
            // Scrolls the progress screen's storyboard button into view, at once, before the
            // screenshot.
            storyboardButton.requestRectangleOnScreen(new android.graphics.Rect(0, 0, storyboardButton.getWidth(), storyboardButton.getHeight()), true);
            ScreenUtil.screenshot(top, "storyboard_progress");
            // Opening the storyboard of the new task shows that frame 2 of the recomposed video is
            // the uploaded crop.
            AiChangeBoardListActivityV2 remade = openBoard(app, top.getIntent().getStringExtra("KEY_TASK_ID"));
            assertArrayEquals("the new video is made from it", Files.readAllBytes(new File(cropped).toPath()),
                    fetch(server, ((AiStoryBoardEntity) remade.adapter.items.get(1)).imgUrl));
        }
    }

    @Test
    public void pollResultOnNetworkThreadReachesScreen() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            AiChangeBoardListActivityV2 board = openBoard(RuntimeEnvironment.getApplication(), taskId);
            // a finished redraw's poll result, handed over on OkHttp's thread as StoryboardPictureManageV2 does
            QueryModifyScheduleResult.ImgItemBean done = new QueryModifyScheduleResult.ImgItemBean();
            done.sort = 1;
            done.status = 4;
            // An exception on a plain thread does not fail a JUnit test, so any Throwable is kept
            // here and reported by the assertion below.
            Throwable[] thrown = new Throwable[1];
            Thread poll = new Thread(() -> {
                try {
                    // Hands the update to the screen from a non-UI thread; the second argument
                    // gives the frame position.
                    board.onItemUpdated(done, 1);
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            });
            poll.start();
            // join waits for the thread to end, so thrown[0] is read only after the call has fully
            // run.
            poll.join();
            assertNull("views touched off the UI thread: " + thrown[0], thrown[0]);
            // Runs whatever the screen posted to the main looper; the list must still hold all
            // three frames afterwards.
            ScreenUtil.idle(2000);
            assertEquals(3, board.adapter.items.size());
        }
    }

    /** A picture the stand-in serves, by the path of its URL. */
    static byte[] fetch(StandInServer server, String url) throws Exception {
        // Keeps the part of the URL from /standin/ onward and puts server.url() in front of it. A
        // URL without /standin/ makes indexOf return -1, so substring throws.
        try (java.io.InputStream in = new java.net.URL(server.url() + url.substring(url.indexOf("/standin/"))).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void editedDescriptionRedrawsFrameAndIsShown() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            AiChangeBoardListActivityV2 board = openBoard(RuntimeEnvironment.getApplication(), taskId);
            ScriptVideoTest.becomeVip(server);

            // the edit dialog starts from the frame's description; a new one passes the text audit and redraws the frame
            ScriptVideoTest.tapShown(board.binding.editText);
            StoryboardEditDialog dialog = (StoryboardEditDialog) ShadowDialog.getLatestDialog();
            // The dialog opens with the same labelled text the screen shows, label included.
            assertEquals("画面1：清晨，小镇醒来", dialog.descriptionEdit.getText().toString());
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(board, "storyboard_edit");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            onScreen(dialog.coverImage, dialog.descriptionEdit, dialog.confirmLayout, dialog.closeButton);
            String desc = "黄昏的湖边，一只白鹭掠过水面";
            dialog.descriptionEdit.setText(desc);
            ScriptVideoTest.tapShown(dialog.confirmLayout);
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !board.binding.generateText.isEnabled(); ) ScreenUtil.idle(500);
            assertFalse("dialog closed", dialog.isShowing());
            AiStoryBoardEntity first = (AiStoryBoardEntity) board.adapter.items.get(0);
            assertTrue("frame redrawn", first.getIsFrameChanged());
            // The new text must reach the entity's field, the shown description and
            // getFrameDescription alike.
            assertEquals(desc, first.screenDescription);
            assertEquals(desc, board.binding.frameDescriptionText.getText().toString());
            assertEquals(desc, first.getFrameDescription());

            // recomposed, the new video's storyboard (分镜 on its progress screen) shows the edited text
            Application app = RuntimeEnvironment.getApplication();
            ScriptVideoTest.tapShown(board.binding.generateText);
            Activity top = ScreenUtil.settle(app, board, 8000);
            assertTrue("progress screen, not " + top, top instanceof MivoViaScheduleActivity);
            // The storyboard is reached again through the progress screen's own button, as a user
            // would go back to it.
            ScriptVideoTest.tapShown(((MivoViaScheduleActivity) top).changeBoardButton);
            Activity next = ScreenUtil.settle(app, top, 3000);
            assertTrue("storyboard, not " + next, next instanceof AiChangeBoardListActivityV2);
            AiChangeBoardListActivityV2 remade = (AiChangeBoardListActivityV2) next;
            // The reopened storyboard belongs to the new task, not to the one that was edited.
            assertEquals(top.getIntent().getStringExtra("KEY_TASK_ID"), ((AiStoryBoardEntity) remade.adapter.items.get(0)).videoTaskId);
            assertEquals(desc, ((AiStoryBoardEntity) remade.adapter.items.get(0)).screenDescription);
            assertEquals(desc, remade.binding.frameDescriptionText.getText().toString());
            // The untouched third frame keeps its original description.
            assertEquals("傍晚，他在湖边找到了答案", ((AiStoryBoardEntity) remade.adapter.items.get(2)).screenDescription);
            ScreenUtil.screenshot(remade, "storyboard_recomposed_text");
            onScreen(remade.binding.frameDescriptionText);
        }
    }

    @Test
    public void refusedDescriptionShowsRiskWordsAndKeepsFrame() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            AiChangeBoardListActivityV2 board = openBoard(RuntimeEnvironment.getApplication(), taskId);
            ScriptVideoTest.becomeVip(server);
            // The audit answers isPass false together with a list of risk words, which the screen
            // must show to the user.
            server.route("/papp/ali/text_audit_v3", r -> {
                JsonObject o = new JsonObject();
                o.addProperty("isPass", false);
                JsonArray words = new JsonArray();
                words.add("暴力");
                o.add("riskWords", words);
                return o;
            });

            ScriptVideoTest.tapShown(board.binding.editText);
            StoryboardEditDialog dialog = (StoryboardEditDialog) ShadowDialog.getLatestDialog();
            ScriptVideoTest.assertOnScreen(dialog.descriptionEdit);
            dialog.descriptionEdit.setText("暴力的街头");
            ScriptVideoTest.tapShown(dialog.confirmLayout);
            // Waits for the dialog to close, then gives the reminder three more seconds to appear.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && dialog.isShowing(); ) ScreenUtil.idle(200);
            ScreenUtil.idle(3000);
            assertFalse("dialog closed", dialog.isShowing());
            // the illegal-input reminder lists the risk words
            ScreenUtil.findText("您输入的内容中包含违规内容，如下");
            ScreenUtil.findText("暴力");
            ScreenUtil.screenshot(board, "storyboard_risk_words");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            AiStoryBoardEntity first = (AiStoryBoardEntity) board.adapter.items.get(0);
            // A refused text does not redraw the frame, and the old description stays shown.
            assertFalse("no redraw", first.getIsFrameChanged());
            assertEquals("画面1：清晨，小镇醒来", board.binding.frameDescriptionText.getText().toString());
        }
    }

    /** Opened from the history's progress screen, a second frame action while frame 1 is redrawn names that frame in
     *  a reminder (its string was missing, so the tap crashed); its 确定 leaves the storyboard. */
    @Test
    public void actionWhileFrameIsRedrawnShowsReminder() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // The title in front of the script is what the reminder names, together with the frame
            // number.
            VideoHistoryTest.video(server, "《湖边的约定》" + SCRIPT, 3);
            ScriptVideoTest.becomeVip(server);
            // history → 播放 → the progress screen's 分镜 → the storyboard
            QuateTorHistoryPagerActivityV2 pager = VideoHistoryTest.openHistory(app);
            VideoHistoryTest.tap(VideoHistoryTest.videoHistory(pager).binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_play_video));
            MivoViaScheduleActivity progress = (MivoViaScheduleActivity) ScreenUtil.settle(app, pager, 3000);
            ScreenUtil.idle(2000);
            // The close, more and storyboard buttons of the progress screen must each be
            // finger-sized.
            VideoHistoryTest.fingerSized(progress.findViewById(R.id.img_page_close), progress.moreButton, progress.changeBoardButton);
            ScriptVideoTest.tapShown(progress.changeBoardButton);
            AiChangeBoardListActivityV2 board = (AiChangeBoardListActivityV2) ScreenUtil.settle(app, progress, 3000);
            ScreenUtil.idle(2000);
            // Starts a redraw of frame 1, then gives it one second, too little to finish.
            ScriptVideoTest.tapShown(board.binding.staticFrameText);
            ScreenUtil.idle(1000);
            ScriptVideoTest.tapShown(board.binding.changePictureText); // frame 1 is still being redrawn
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(board, "storyboard_born_reminder");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The reminder's text joins the video title, the frame number and the state of that
            // frame.
            assertTrue(ScreenUtil.texts().toString(), ScreenUtil.texts().toString().contains("《湖边的约定》第1幕画面正在生成中"));
            View confirm = ScreenUtil.findText("确定");
            VideoHistoryTest.fingerSized(confirm, com.belmevel.quatetor.manage.MixPopupManager.getInstance().bornReminderPopup.closeView);
            ScriptVideoTest.tapShown(confirm);
            // Confirming the reminder closes the storyboard.
            assertTrue(board.isFinishing());
        }
    }

    @Test
    public void newUserRedrawingFrameAsVideoMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            AiChangeBoardListActivityV2 board = openBoard(RuntimeEnvironment.getApplication(), taskId);
            // No VIP is granted here, so a new user's animated redraw starts the pay wall instead.
            ScriptVideoTest.tapShown(board.binding.dynamicFrameLayout);
            // Reads the Intent from the application's shadow, where this start is recorded.
            Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("免费次数已用尽", pay.getStringExtra("PAY_PAGE_TITLE"));
            // -1 is the default, so a missing KEY_PAGE_FROM extra fails instead of matching.
            assertEquals(HomeTab.AI_VIDEO.id, pay.getIntExtra("KEY_PAGE_FROM", -1));
        }
    }

    @Test
    public void videoWithoutStoryboardClosesTheScreen() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            String taskId = VideoHistoryTest.video(server, SCRIPT, 3);
            // An empty frame list stands for a video whose storyboard no longer exists.
            server.route("/papp/ai_video/storyboard_list", r -> new JsonArray());
            AiChangeBoardListActivityV2 board = openBoard(RuntimeEnvironment.getApplication(), taskId);
            // The screen answers the empty list with a toast and closes itself.
            assertEquals("该视频分镜已不存在", ShadowToast.getTextOfLatestToast());
            assertTrue(board.isFinishing());
        }
    }
}
