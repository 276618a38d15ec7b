/*
 * Robolectric tests that walk the main screen's inspiration gallery and the video tabs from a
 * gameplay card into its make-same screen, then check what that screen shows and where its result
 * lands: the drawing tab's works list and database rows, the crop screen, or the history list.
 * Each test starts a StandInServer in try-with-resources and builds MainActivity through
 * ScreenUtil. It moves by tapping views and idling the looper, so each step's posted work finishes
 * before the next check. Shared helpers find cards by their click listener, pull started Intents
 * off the shadow application or activity, and hand them to new activity controllers. newProcess
 * resets static user, callback and DAO session fields before each test. Screens are checked with
 * wholePhoto and gameplayShown, and each screenshot is followed by a check that
 * ScreenUtil.smallTappables lists nothing.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imghistory.AiImgVideoHistoryFragment;
import app.lorrotor.HomeTab;
import app.ui.adapter.PictureListAdapter;
import app.viewholder.QuateTorVideoViewHolder;
import app.ui.adapter.InspirationVideoClickListener;
import app.ui.adapter.InspirationVideoAdapter;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.ui.CropImageActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoBFragment;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoOuterFragment;
import com.belmevel.libimgvideo.ui.fragment.AiWordVideoFragment;
import com.belmevel.libimgvideo.ui.fragment.DoubleImgVideoFragment;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiInspirationPicToPicActivity;
import com.belmevel.quatetor.ui.AiInspirationRalriTraActivity;
import com.belmevel.quatetor.ui.AiViDuImgVideoActivity;
import com.belmevel.quatetor.ui.AiInspirationWordsToPicActivity;
import com.belmevel.quatetor.ui.InspirationPlayDemoActivity;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.ui.fragments.InspirationFragment;
import com.google.android.material.tabs.TabLayout;

import binding.ActivityCropImageBinding;
import com.theartofdev.edmodo.cropper.CropImageView;
import databinding.ActivityBannerVideoV2Binding;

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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/** A text-to-picture card of the inspiration gallery opens its detail; "make same" hands the gameplay to the
 *  drawing tab, which draws the gameplay's words into the works list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InspirationTest {

    /**
     * Runs before every test, so each test starts from the same static state no matter what an
     * earlier test in the class left behind.
     */
    @Before
    public void newProcess() {
        // These statics can outlive a single test, so the user and the picture-born callback are
        // cleared here rather than relying on a fresh process.
        UserManage.userBean = null;
        UserManage.picBornCallback = null;
        // lastRow reads through GreenDaoMigrator, so the session is dropped here; what it opens
        // next is up to GreenDaoMigrator.
        GreenDaoMigrator.daoSession = null;
        // Every media source gets a MediaInfo with a 10000 ms duration and 0 ms preparation delay,
        // so ShadowMediaPlayer can prepare and play any gameplay video instead of treating the
        // source as unknown.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0)); // the gameplay videos play
    }

    /** The gallery card view whose click opens the gameplay with this function name. */
    private static View card(View v, String funName) {
        // A view matches only when its click listener is an InspirationVideoClickListener whose
        // demo has exactly this funName; any other listener, or none, falls through to the
        // children.
        if (Shadows.shadowOf(v).getOnClickListener() instanceof InspirationVideoClickListener
                && funName.equals(((InspirationVideoClickListener) Shadows.shadowOf(v).getOnClickListener()).demo.funName)) {
            return v;
        }
        // Depth-first in child index order, returning the first hit, so if two attached cards
        // share a funName the earlier one in the tree wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = card(((ViewGroup) v).getChildAt(i), funName);
                if (c != null) return c;
            }
        }
        // Only views the RecyclerView currently has attached are searched, so null can mean the
        // card is listed but scrolled out, which is why openCard scrolls and retries.
        return null;
    }

    /**
     * The last row of loadAll is treated as the newest drawing; an empty table gives null, which
     * the polling loops read as not started yet.
     */
    private static AiPicDbDataEntity lastRow() {
        List<AiPicDbDataEntity> rows = GreenDaoMigrator.getAiPicDbDataEntityDao().loadAll();
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** Main screen's inspiration tab -> the card of funName; returns the Intent of the gameplay screen it opens. */
    private static Intent openCard(MainActivity main, String funName) throws Exception {
        // Shows the gallery tab, then idles 2000 ms so the server's gallery data can arrive and
        // bind before fragments are searched.
        ImgVideoTest.tapTab(main, HomeTab.AI_INSPIRATION);
        ScreenUtil.idle(2000);
        InspirationFragment gallery = null;
        // Keeps the last InspirationFragment the manager lists; if none is present the assertion
        // below fails with "inspiration tab shown".
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InspirationFragment) gallery = (InspirationFragment) f;
        }
        assertNotNull("inspiration tab shown", gallery);

        View card = card(gallery.getView(), funName);
        // At most 20 rounds of a 500 ms idle plus a 150 px scroll, about 10 s and 3000 px in all,
        // before the assertion gives up.
        for (int i = 0; card == null && i < 20; i++) { // the gallery lists what the server sends; the user scrolls to it
            ScreenUtil.idle(500);
            ((RecyclerView) gallery.getView().findViewById(R.id.recycler_view)).scrollBy(0, 150);
            card = card(gallery.getView(), funName);
        }
        // The failure message carries every text on screen, which shows what the gallery listed
        // instead of the wanted card.
        assertNotNull(funName + " card listed; texts: " + ScreenUtil.texts(), card);
        ScriptVideoTest.tapShown(card);
        // The card starts its screen from the main activity, so the Intent is read from main's
        // shadow; reading it also removes it from that queue.
        Intent detailIntent = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("card opens the gameplay detail", detailIntent);
        return detailIntent;
    }

    /** Main screen's inspiration tab -> the text-to-picture card -> its detail -> "make same"; returns the detail. */
    private static AiInspirationWordsToPicActivity makeSame(Application app, MainActivity main) throws Exception {
        // The card's Intent is checked to name the words-to-picture detail before that screen is
        // built.
        Intent detailIntent = openCard(main, "文生图");
        assertEquals(AiInspirationWordsToPicActivity.class.getName(), detailIntent.getComponent().getClassName());

        // Robolectric only records started activities, so the detail is built by hand from the
        // card's Intent.
        ActivityController<AiInspirationWordsToPicActivity> ctl = ScreenUtil.setup(AiInspirationWordsToPicActivity.class, detailIntent);
        AiInspirationWordsToPicActivity detail = ctl.get();
        ScreenUtil.idle(1500);
        // The name comes from the gameplay data the server returned for this card.
        assertEquals("一句话画图", detail.binding.nameText.getText().toString());
        ScreenUtil.screenshot(detail, "inspiration_words_detail");
        // An empty list prints as "[]", so this passes only when smallTappables found nothing on
        // the current screen.
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.tapShown(detail.binding.actionButton);
        // When make same finishes the detail it is taken through pause, stop and destroy;
        // otherwise it is left alive for the caller's isFinishing check to fail on.
        if (detail.isFinishing()) ctl.pause().stop().destroy();
        return detail;
    }

    /** Make same hands the gameplay to the main screen's drawing tab, which draws its words. */
    @Test
    public void makeSameOfTextToPictureCardDrawsTheGameplayWords() throws Exception {
        // try-with-resources closes the server when the test returns or an assertion throws.
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<MainActivity> mainCtl = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class));
            MainActivity main = mainCtl.get();
            ScreenUtil.idle(1000);
            // The application is passed but makeSame only uses the main screen.
            AiInspirationWordsToPicActivity detail = makeSame(app, main);
            assertTrue("detail closes after make same", detail.isFinishing());
            // The detail's start of the main screen is read from the application's shadow, not
            // from the detail's or main's.
            Intent toMain = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull("make same goes back to the main screen", toMain);
            // The gameplay travels to the main screen in the "inspirationParam" extra.
            assertTrue(toMain.hasExtra("inspirationParam"));
            // newIntent hands the Intent to the main screen already running instead of building a
            // second one.
            mainCtl.newIntent(toMain);
            AiPicDbDataEntity row = null;
            // Polls up to 60 times at 200 ms, about 12 s, until the newest row has a non-empty
            // picFilePath; a row without a path still counts as not done.
            for (int i = 0; i < 60 && (row == null || row.picFilePath == null || row.picFilePath.isEmpty()); i++) {
                ScreenUtil.idle(200);
                row = lastRow();
            }
            assertNotNull("no drawing started", row);
            // The row's prompt must be the gameplay's words, the same text the detail showed as
            // its name.
            assertEquals("一句话画图", row.picPikPrompt);
            File pic = new File(row.picFilePath);
            // The picture must exist as a regular, non-empty file, so a created but unwritten file
            // fails too.
            assertTrue("picture not downloaded: " + row.picFilePath, pic.isFile() && pic.length() > 0);
            // The drawing tab is looked up by its "aiDrawFragment" tag; the later checks use the
            // same tag.
            assertNotNull("drawing tab shown", main.getSupportFragmentManager().findFragmentByTag("aiDrawFragment"));
            ImgVideoTest.tapTab(main, HomeTab.AI_INSPIRATION); // leaving the drawing tab keeps it
            ScreenUtil.idle(1000);
            assertTrue(main.getCurrentFragment() instanceof InspirationFragment);
            // The drawing fragment is hidden rather than removed, so its tag still resolves after
            // the switch.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("aiDrawFragment").isHidden());
            ScreenUtil.screenshot(main, "inspiration_gallery");
            assertEquals("[]", ScreenUtil.smallTappables().toString());

        }
    }

    /** A paid user's main screen, with these photos in the phone's gallery and the app allowed to read them. */
    private static ActivityController<MainActivity> paidMainWithGallery(StandInServer server, int... photos) throws Exception {
        // ScreenUtil.paidUser is called before the main screen is built.
        ScreenUtil.paidUser(server);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> mainCtl = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class));
        ScreenUtil.idle(1000);
        // READ_MEDIA_IMAGES is the image-reading permission of newer Android; it is granted on the
        // application's shadow after the main screen settles.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // ImgVideoTest.gallery fills the phone's gallery from these colours.
        ImgVideoTest.gallery(app, photos);
        return mainCtl;
    }

    /** 照片变动漫: two photos picked in turn on the picture-to-picture card's screen, each sent by 做同款, are drawn into
     *  two results, each made from its photo (its colour, drawn flat). */
    @Test
    public void photoToAnimeDrawsEachPickedPhoto() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Two clearly different colours, so each result's centre pixel can be traced to the
            // photo it came from and the two results can differ.
            int[] photos = {Color.rgb(40, 120, 200), Color.rgb(220, 90, 60)};
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<MainActivity> mainCtl = paidMainWithGallery(server, photos); // the album lists them newest first
            MainActivity main = mainCtl.get();
            // Holds the centre pixel of each round's drawn result, compared at the end.
            int[] results = new int[2];
            for (int p = 0; p < 2; p++) {
                // Each round reopens the picture-to-picture card from the main screen, since the
                // previous screen finished after 做同款.
                ActivityController<AiInspirationPicToPicActivity> ctl = ScreenUtil.setup(AiInspirationPicToPicActivity.class, openCard(main, "图生图"));
                AiInspirationPicToPicActivity detail = ctl.get();
                ScreenUtil.idle(1500);
                assertEquals("[]", ScreenUtil.smallTappables().toString());
                // Tapping the controls opens the album; album(app) below drains the started
                // Intents to find it.
                ScriptVideoTest.tapShown(detail.binding.controlsLayout);
                // The album lists newest first, so pick p need not be colour p; the colour
                // actually picked is read back from pixel (0, 0) of the chosen file and overwrites
                // photos[p].
                photos[p] = android.graphics.BitmapFactory.decodeFile(ImgVideoTest.pickInAlbum(album(app), p, "anime_album").filePath).getPixel(0, 0);
                wholePhoto(detail.binding.pickedImage);
                ScreenUtil.screenshot(detail, "anime_picked_" + p);
                assertEquals("[]", ScreenUtil.smallTappables().toString());
                // The overlay is what sends 做同款 on this screen.
                ScriptVideoTest.tapShown(detail.binding.overlay);
                assertTrue("the screen closes after 做同款", detail.isFinishing());
                // The finished screen is taken down before the main screen gets its Intent.
                ctl.pause().stop().destroy();
                // As with make same, the start of the main screen is read from the application's
                // shadow.
                Intent toMain = Shadows.shadowOf(app).getNextStartedActivity();
                assertNotNull("做同款 goes to the drawing tab", toMain);
                mainCtl.newIntent(toMain);
                ScreenUtil.idle(2000);
                // picAdapter of the drawing fragment holds the works list in display order.
                PictureListAdapter works = ((AiDrawingFragment) main.getSupportFragmentManager().findFragmentByTag("aiDrawFragment")).picAdapter;
                int at = works.items.size() - 1; // the request row: the user's photo with its prompt
                while (at > 0 && ((AiPicDbDataEntity) works.items.get(at)).dataType != 4) at--;
                // The walk back stops at the last item whose dataType is 4, or at index 0 if none
                // is; that item's path must be the photo the screen held.
                assertEquals("the user's photo", detail.imagePath, ((AiPicDbDataEntity) works.items.get(at)).picFilePath);
                // The request row is scrolled into view so its view holder exists before its
                // prompt and picture are checked.
                RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_history);
                list.scrollToPosition(at);
                ScreenUtil.idle(500);
                View request = list.findViewHolderForAdapterPosition(at).itemView;
                ScriptVideoTest.assertOnScreen(request.findViewById(R.id.tvpic_pick_prompt));
                ScriptVideoTest.assertOnScreen(request.findViewById(R.id.item_image_view));
                // A non-null drawable shows the request row actually drew the user's photo.
                assertNotNull("the photo drawn", ((ImageView) request.findViewById(R.id.item_image_view)).getDrawable());
                ScreenUtil.screenshot(main, "anime_request_" + p);
                assertEquals("[]", ScreenUtil.smallTappables().toString());
                AiPicDbDataEntity row = null;
                // Polls up to 80 times at 200 ms, about 16 s, until the newest row is dataType 2
                // with a non-empty picFilePath, the finished result.
                for (int i = 0; i < 80 && (row == null || row.dataType != 2 || row.picFilePath == null || row.picFilePath.isEmpty()); i++) {
                    ScreenUtil.idle(200);
                    row = lastRow();
                }
                android.graphics.Bitmap drawn = android.graphics.BitmapFactory.decodeFile(row.picFilePath);
                // The centre pixel is used, away from any edge of the drawn picture.
                results[p] = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
                // Shifts 0, 8 and 16 check blue, green and red; alpha at 24 is skipped.
                for (int shift = 0; shift < 24; shift += 8) {
                    // Each channel may differ by at most 40; e.g. photo red 40 against result red
                    // 85 is off by 45 and fails.
                    assertEquals("result channel from photo " + p, photos[p] >> shift & 0xFF, results[p] >> shift & 0xFF, 40);
                }
                ScreenUtil.screenshot(main, "anime_result_" + p);
            }
            // Different photos must give different centre pixels, so one result reused twice
            // fails.
            assertTrue("two photos, two results", results[0] != results[1]);
            AiDrawingFragment tab = (AiDrawingFragment) main.getSupportFragmentManager().findFragmentByTag("aiDrawFragment");
            TalkingHeadTest.laidOut(tab.binding.btnRemovePicture); // the photo's remove: whole, marked, a tap removes the photo
            DrawingTest.showsMark(tab.binding.btnRemovePicture);
            // The tap goes to the remove button only after it is checked to be laid out whole and
            // marked.
            ScriptVideoTest.tapShown(tab.binding.btnRemovePicture);
            ScreenUtil.idle(500);
            // Removing the photo empties the tab's picFilePath rather than nulling it.
            assertEquals("", tab.picFilePath);
            assertEquals(View.GONE, tab.binding.picPreviewLayout.getVisibility());
        }
    }

    /** The two-picture card's make-same screen shows its gameplay and left and right slots, a picked photo whole; the
     *  three-picture card's make-same screen, with three of the user's own photos picked in its slots, makes a video
     *  listed in the history. The 单图生成 and 照片唱歌 cards' screens show their video, name, photo slot and buttons. */
    @Test
    public void makeSameScreensOfPictureCardsShowAndKeepTheirSlots() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // Three colours, one for each slot of the three-picture card.
            ActivityController<MainActivity> mainCtl = paidMainWithGallery(server, Color.rgb(40, 120, 200), Color.rgb(220, 90, 60), Color.rgb(60, 170, 90));
            MainActivity main = mainCtl.get();
            // The two-picture screen is built straight with Robolectric.buildActivity(...).setup()
            // from the card's Intent.
            ActivityController<AiInspirationBannerVideoV2Activity> twoCtl = Robolectric.buildActivity(AiInspirationBannerVideoV2Activity.class, openCard(main, "双图互动")).setup();
            AiInspirationBannerVideoV2Activity two = twoCtl.get();
            ScreenUtil.idle(1000);
            assertEquals(View.GONE, two.binding.gameplayVideoContainer.getVisibility()); // the gameplay's video and name show without it
            ScriptVideoTest.assertInWindow(two.binding.gameplayVideo);
            ScriptVideoTest.assertInWindow(two.binding.gameplayNameText);
            ScriptVideoTest.assertOnScreen(two.binding.leftEmptyLayout);
            ScriptVideoTest.assertOnScreen(two.binding.rightEmptyLayout);
            // The two-picture screen shows only the left and right slots; the main slot stays
            // gone.
            assertEquals(View.GONE, two.binding.mainEmptyLayout.getVisibility());
            ScriptVideoTest.tapShown(two.binding.leftEmptyLayout);
            // album(app) drains all queued starts and keeps the album, so the pick goes to the
            // album the left slot opened.
            ImgVideoTest.pickInAlbum(album(app), 0, "inspiration_two_album");
            wholePhoto(two.binding.leftImage);
            ScreenUtil.screenshot(two, "inspiration_two_pictures");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The two-picture screen is torn down before the three-picture card is opened.
            twoCtl.pause().stop().destroy();

            // The three-picture card opens AiViDuImgVideoActivity, built straight from its Intent.
            AiViDuImgVideoActivity three = Robolectric.buildActivity(AiViDuImgVideoActivity.class, openCard(main, "三图融合")).setup().get();
            ScreenUtil.idle(1000);
            View[] slots = {three.binding.layoutAddLeft, three.binding.layoutAddMiddle, three.binding.layoutAddRight};
            DrawingTest.showsMark(slots); // each empty slot shows its add mark
            DrawingTest.showsMark(three.binding.ivSound);
            ScreenUtil.screenshot(three, "inspiration_three_empty");
            // Two taps, each screenshotted: the first must change the sound mark, and the second
            // must change it again.
            for (String shot : new String[] {"inspiration_three_muted", "inspiration_three_sound_on"}) {
                // Drawables from one resource share a ConstantState, so identity of the state
                // shows whether the mark's image changed.
                Object mark = three.binding.ivSound.getDrawable().getConstantState();
                ScriptVideoTest.tapShown(three.binding.ivSound);
                assertTrue("the sound toggle changes its mark", three.binding.ivSound.getDrawable().getConstantState() != mark);
                DrawingTest.showsMark(three.binding.ivSound);
                ScreenUtil.screenshot(three, shot);
            }
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            String[] picked = new String[3];
            // Each slot is tapped in turn and the album item at the slot's own index is picked, so
            // the three slots get three photos.
            for (int s = 0; s < 3; s++) {
                ScriptVideoTest.tapShown(slots[s]);
                picked[s] = ImgVideoTest.pickInAlbum(album(app), s, "inspiration_three_album").filePath;
                ScreenUtil.idle(500);
            }
            // The screen must keep the picked paths in left, middle, right order.
            assertArrayEquals(picked, new String[] {three.leftImagePath, three.middleImagePath, three.rightImagePath});
            DrawingTest.showsMark(three.binding.ivDeleteLeft, three.binding.ivDeleteMiddle, three.binding.ivDeleteRight);
            for (ImageView photo : new ImageView[] {three.binding.ivLeft, three.binding.ivMiddle, three.binding.ivRight}) wholePhoto(photo);
            // Each path must be a real file, the user's own photo.
            for (String path : picked) assertTrue("own photo: " + path, new File(path).isFile());
            ScreenUtil.screenshot(three, "inspiration_three_pictures");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The middle drawable is kept so the change after cropping can be detected by
            // identity.
            android.graphics.drawable.Drawable before = three.binding.ivMiddle.getDrawable();
            // crop returns the entity selected on the crop screen; its path is what the middle
            // slot must now hold.
            String cropped = crop(three, three.binding.btnCropMiddle, "inspiration_three_crop").cropImgPath;
            assertEquals("the slot takes the crop", cropped, three.middleImagePath);
            // The saved crop's path contains "cropped_" and must exist as a file.
            assertTrue("crop saved: " + cropped, cropped.contains("cropped_") && new File(cropped).isFile());
            // Waits up to 30 rounds of 100 ms, about 3 s, for the middle slot to swap its
            // drawable.
            for (int i = 0; i < 30 && three.binding.ivMiddle.getDrawable() == before; i++) ScreenUtil.idle(100);
            assertTrue("the slot shows the crop", three.binding.ivMiddle.getDrawable() != before);
            ScriptVideoTest.assertOnScreen(three.binding.ivMiddle);
            ScreenUtil.screenshot(three, "inspiration_three_cropped");
            ScriptVideoTest.tapShown(three.binding.btnGenerate);
            // ScreenUtil.settle waits up to 15000 ms after generating and returns the screen on
            // top.
            Activity top = ScreenUtil.settle(app, three, 15000);
            assertTrue("history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
            ScreenUtil.idle(2000);
            AiImgVideoHistoryEntity.ListDTO made = null;
            List<AiImgVideoHistoryEntity.ListDTO> items = ImgVideoTest.fragment(((FragmentActivity) top).getSupportFragmentManager(), AiImgVideoHistoryFragment.class).adapter.items;
            // Keeps the last listed item with videoType 3; none leaves made null and fails below.
            for (AiImgVideoHistoryEntity.ListDTO d : items) if (d.videoType == 3) made = d;
            assertNotNull("three-picture video listed", made);
            ScreenUtil.screenshot(top, "inspiration_three_history");
            // The 单图生成 card opens the same banner-video screen class as the two-picture card.
            ActivityController<AiInspirationBannerVideoV2Activity> oneCtl = ScreenUtil.setup(AiInspirationBannerVideoV2Activity.class, openCard(main, "单图生成"));
            ActivityBannerVideoV2Binding one = oneCtl.get().binding;
            // The name is checked first and then each part, and no two of them may overlap.
            gameplayShown(oneCtl.get(), "inspiration_one_picture", one.gameplayVideo, one.gameplayImage, one.gameplayNameText,
                    one.backButton, one.muteButton, one.mainEmptyLayout, one.confirmButton);
            DrawingTest.showsMark(one.backButton, one.muteButton);
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            oneCtl.pause().stop().destroy();
            // The 照片唱歌 card opens AiInspirationRalriTraActivity.
            ActivityController<AiInspirationRalriTraActivity> singCtl = ScreenUtil.setup(AiInspirationRalriTraActivity.class, openCard(main, "照片唱歌"));
            QuateTorVideoViewHolder sing = singCtl.get().binding;
            // The sing screen's parts come from its QuateTorVideoViewHolder binding.
            gameplayShown(singCtl.get(), "inspiration_sing", sing.videoContainer, sing.fullscreenButton, (TextView) sing.videoSurface,
                    sing.backButton, sing.bufferingView, sing.topLayout, sing.overlayView);
            singCtl.pause().stop().destroy();
        }
    }

    /** 照片唱歌 whose gameplay did not load: 做同款 on a picked photo starts nothing and leaves no loading cover. */
    @Test
    public void singWithoutItsGameplayLeavesNoLoading() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = paidMainWithGallery(server, Color.rgb(40, 120, 200)).get();
            // The card is opened before the route changes, so the gallery still lists it; only the
            // later detail request sees the empty reply.
            Intent open = openCard(main, "照片唱歌");
            // The gameplay detail route now answers with no data.
            server.route("/papp/ai_gameplay/detail", r -> StandInServer.reply(0, "", null));
            AiInspirationRalriTraActivity sing = ScreenUtil.setup(AiInspirationRalriTraActivity.class, open).get();
            ScreenUtil.idle(1000);
            ScriptVideoTest.tapShown(sing.binding.topLayout);
            ImgVideoTest.pickInAlbum(album(app), 0, "inspiration_sing_album");
            // After the pick the screen starts CalnoVikRestoreActivity for result; this reads that
            // request.
            ShadowActivity.IntentForResult restore = Shadows.shadowOf(sing).getNextStartedActivityForResult();
            // ScreenUtil.confirm builds that screen from the request and taps its
            // tv_correct_restore view.
            Activity crop = ScreenUtil.confirm(com.belmevel.baselib.ui.CalnoVikRestoreActivity.class, restore.intent, R.id.tv_correct_restore, "inspiration_sing_crop");
            // The confirmed result goes back to the sing screen as RESULT_OK with the restore
            // screen's result Intent.
            Shadows.shadowOf(sing).receiveResult(restore.intent, Activity.RESULT_OK, Shadows.shadowOf(crop).getResultIntent());
            ScreenUtil.idle(300);
            // The overlay sends 做同款.
            ScriptVideoTest.tapShown(sing.binding.overlayView);
            ScreenUtil.idle(500);
            // loadingView is read by reflection; null means no loading cover was ever made, which
            // also passes.
            com.belmevel.baselib.widgets.LoadingPopView loading = org.robolectric.util.ReflectionHelpers.getField(sing, "loadingView");
            assertTrue("still loading", loading == null || !loading.isShowing());
        }
    }

    /** 裁剪 on a three-picture slot opens the crop screen: the photo in its frame inside its box above the panel, close,
     *  the pictures and 确定 finger-sized in the window; 确定 hands the crop back to host. Returns the chosen slot's crop. */
    static CropImageEntity crop(Activity host, View cropButton, String shot) throws Exception {
        ScriptVideoTest.tapShown(cropButton);
        // The class check uses the plain started queue; the for-result queue is read next for the
        // Intent that receiveResult needs.
        assertEquals(CropImageActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ShadowActivity.IntentForResult open = Shadows.shadowOf(host).getNextStartedActivityForResult();
        ActivityController<CropImageActivity> ctl = ScreenUtil.setup(CropImageActivity.class, open.intent);
        ActivityCropImageBinding screen = ctl.get().binding;
        ScreenUtil.idle(1500);
        CropImageView photo = screen.cropImageView;
        // A non-null cropped image shows the crop view has a picture loaded.
        assertNotNull("the photo loaded", photo.getCroppedImage());
        DrawingTest.marked(screen.cropContainer, photo, screen.closeButton, screen.cropList, screen.sureButton);
        // Sizes are compared as "WxH" strings so a failure shows both.
        assertEquals("the crop view fills its box", screen.cropContainer.getWidth() + "x" + screen.cropContainer.getHeight(), photo.getWidth() + "x" + photo.getHeight());
        int[] box = new int[2], at = new int[2], panel = new int[2];
        screen.cropContainer.getLocationInWindow(box);
        photo.getLocationInWindow(at);
        screen.cropManageLayout.getLocationInWindow(panel);
        // The crop view's top-left must coincide with its box's in window coordinates.
        assertTrue("the crop view in its box", at[0] == box[0] && at[1] == box[1]);
        // The photo's bottom edge must be at or above the panel's top, e.g. ending at 1400 with
        // the panel at 1420 passes.
        assertTrue("the photo ends at " + (at[1] + photo.getHeight()) + " above the panel at " + panel[1], at[1] + photo.getHeight() <= panel[1]);
        // Every adapter item must have a child, so no filled slot's picture is left unlaid.
        assertEquals("a picture for each filled slot", ctl.get().adapter.getItemCount(), screen.cropList.getChildCount());
        for (int i = 0; i < screen.cropList.getChildCount(); i++) DrawingTest.marked(screen.cropList.getChildAt(i).findViewById(R.id.cv_m));
        ScreenUtil.screenshot(ctl.get(), shot);
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        // The selection is read before 确定, since the crop screen is finished afterwards.
        CropImageEntity chosen = (CropImageEntity) ctl.get().adapter.items.get(ctl.get().adapter.selectedPosition);
        ScriptVideoTest.tapShown(screen.sureButton);
        ScreenUtil.idle(300);
        assertTrue("确定 closes the crop screen", ctl.get().isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(ctl.get()).getResultCode());
        // The crop screen is taken down first; its result Intent is still read from its shadow
        // below.
        ctl.pause().stop().destroy();
        // The result is delivered against the original request Intent, as the host's start asked
        // for it.
        Shadows.shadowOf(host).receiveResult(open.intent, Activity.RESULT_OK, Shadows.shadowOf(ctl.get()).getResultIntent());
        ScreenUtil.idle(500);
        return chosen;
    }

    /** The album that the last tap opened (past the start-up pay page). */
    private static Intent album(Application app) {
        // Drains every start queued on the application and keeps the last album Intent; other
        // starts, such as the pay page, are dropped and the queue ends empty.
        Intent album = null;
        for (Intent i; (i = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            if (SelectPictureActivity.class.getName().equals(i.getComponent().getClassName())) album = i;
        }
        assertNotNull("the slot opens the album", album);
        return album;
    }

    /** A picked photo shows whole: its slot holds the picture at the size the code gives it. */
    static void wholePhoto(ImageView photo) throws Exception {
        // Waits up to 30 rounds of 100 ms for a drawable, then 300 ms more for layout to settle.
        for (int i = 0; i < 30 && photo.getDrawable() == null; i++) ScreenUtil.idle(100);
        ScreenUtil.idle(300);
        assertNotNull("photo shown", photo.getDrawable());
        ScriptVideoTest.assertOnScreen(photo);
        View slot = (View) photo.getParent();
        // The view must be exactly the drawable's intrinsic size and fit its parent; e.g. a
        // 300x200 picture shown as 300x200 in a 320x320 slot passes.
        int w = photo.getDrawable().getIntrinsicWidth(), h = photo.getDrawable().getIntrinsicHeight();
        assertTrue(w + "x" + h + " photo as " + photo.getWidth() + "x" + photo.getHeight() + " in a " + slot.getWidth() + "x" + slot.getHeight() + " slot",
                photo.getWidth() == w && photo.getHeight() == h && w <= slot.getWidth() && h <= slot.getHeight());
    }

    /** A gameplay's make-same screen shows its picture (the video, or the cover the code shows instead) and its name,
     *  and the given slots and buttons whole, in the window, none over another. */
    private static void gameplayShown(Activity screen, String shot, View video, View cover, TextView name, View... parts) throws Exception {
        ScreenUtil.idle(1000);
        // If the video view is not visible, the cover is checked instead and must be an ImageView
        // with a drawable.
        View picture = video.getVisibility() == View.VISIBLE ? video : cover;
        ScriptVideoTest.assertInWindow(picture);
        assertTrue("the cover drawn", picture == video || ((ImageView) cover).getDrawable() != null);
        // Sizes are turned into dp, e.g. 900 px at density 3 is 300 dp, the least allowed on each
        // side.
        float dp = screen.getResources().getDisplayMetrics().density;
        assertTrue("picture " + picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() / dp >= 300 && picture.getHeight() / dp >= 300);
        ScriptVideoTest.assertInWindow(name);
        assertTrue("gameplay name", name.getText().length() > 0);
        // at[0] is the name's rectangle and at[i] that of parts[i - 1].
        android.graphics.Rect[] at = new android.graphics.Rect[parts.length + 1];
        for (int i = 0; i < at.length; i++) {
            View v = i == 0 ? name : parts[i - 1];
            ScriptVideoTest.assertOnScreen(v);
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            at[i] = new android.graphics.Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
            // Each rectangle is checked against all earlier ones; Rect.intersects is strict, so
            // views that only share an edge pass.
            for (int j = 0; j < i; j++) assertTrue(v + " clear of " + at[j], !android.graphics.Rect.intersects(at[i], at[j]));
        }
        ScreenUtil.screenshot(screen, shot);
    }

    /** A gameplay card among the 推荐 of each 视频生成 tab (单图, 双图互动, 文生视频) opens that gameplay's make-same screen;
     *  双人拥抱's shows its video, name and left and right slots. */
    @Test
    public void gameplayCardsOfTheVideoTabsOpenTheirMakeSameScreens() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // ImgVideoTest.user is called with the flag true before the video tab opens.
            ImgVideoTest.user(server, true);
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = ImgVideoTest.openImgVideoTab(app);
            FragmentManager fm = main.getSupportFragmentManager();
            // The single-picture list's card at position 2 must open the three-picture screen with
            // gameplay 103.
            tapGameplay(app, (RecyclerView) ImgVideoTest.fragment(fm, ImgVideoSingleFragment.class).viewBinding.view4, 2, AiViDuImgVideoActivity.class, 103);
            // Tab 1 of the outer tab layout brings up the two-picture fragment.
            ScriptVideoTest.tapShown(((TabLayout) ImgVideoTest.fragment(fm, AiImgVideoOuterFragment.class).binding.viewOne).getTabAt(1).view);
            ScreenUtil.idle(1000);
            // Card 1 of the two-picture 推荐 list must open the banner-video screen with gameplay
            // 102.
            Intent hug = tapGameplay(app, ImgVideoTest.fragment(fm, DoubleImgVideoFragment.class).binding.recommendMRv, 1, AiInspirationBannerVideoV2Activity.class, 102);
            ActivityController<AiInspirationBannerVideoV2Activity> twoCtl = ScreenUtil.setup(AiInspirationBannerVideoV2Activity.class, hug);
            ActivityBannerVideoV2Binding two = twoCtl.get().binding;
            gameplayShown(twoCtl.get(), "video_tab_two_pictures_opened", two.gameplayVideo, two.gameplayImage, two.gameplayNameText,
                    two.backButton, two.leftEmptyLayout, two.rightEmptyLayout, two.confirmButton);
            twoCtl.pause().stop().destroy();
            // Tab 1 of the B fragment's outer tab layout brings up the words-to-video fragment.
            ScriptVideoTest.tapShown(((TabLayout) ImgVideoTest.fragment(fm, AiImgVideoBFragment.class).binding.outerTabLayout).getTabAt(1).view);
            ScreenUtil.idle(1500);
            AiWordVideoFragment words = ImgVideoTest.fragment(fm, AiWordVideoFragment.class);
            tapGameplay(app, words.views.videoListView, 1, null, 0); // previews the card first
            ScreenUtil.screenshot(main, "word_video_gameplay_card");
            // The preview's use-prompt button is what opens the make-same screen, again gameplay
            // 103.
            Intent page = tapGameplay(app, words.personPop.usePromptButton, AiViDuImgVideoActivity.class, 103);
            AiViDuImgVideoActivity opened = ScreenUtil.setup(AiViDuImgVideoActivity.class, page).get();
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(opened, "word_video_gameplay_opened");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    /** Taps the card at pos of a 推荐 list; unless page is null, checks the screen it opens and returns its Intent. */
    private static Intent tapGameplay(Application app, RecyclerView list, int pos, Class<?> page, int gameplayId) throws Exception {
        // The card is scrolled to and idled so its view holder exists before it is looked up.
        list.scrollToPosition(pos);
        ScreenUtil.idle(500);
        View card = list.findViewHolderForAdapterPosition(pos).itemView;
        // Taps the card's cover when it has one, else the whole card.
        View cover = card.findViewById(R.id.img_material_bg);
        Intent open = tapGameplay(app, cover == null ? card : cover, page, gameplayId);
        // The screenshot is taken after the tap, of the activity that hosts the list.
        ScreenUtil.screenshot((Activity) list.getContext(), "video_tab_gameplay_card_" + gameplayId); // the card as tapped
        return open;
    }

    private static Intent tapGameplay(Application app, View view, Class<?> page, int gameplayId) throws Exception {
        // Drains earlier starts so the Intent read after the tap comes from this tap.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) { /* earlier starts */ }
        ScriptVideoTest.tapShown(view);
        ScreenUtil.idle(500);
        // With no page, only the tap is made, as for a card that previews first.
        if (page == null) return null;
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the gameplay card opens a screen", open);
        assertEquals(page.getName(), open.getComponent().getClassName());
        // The gameplay travels as an InspirationDemoBean in the "message" extra; its gameplayId
        // must match.
        assertEquals(gameplayId, ((InspirationDemoBean) open.getSerializableExtra("message")).gameplayId);
        return open;
    }

    /** A category's "more" on the inspiration tab opens its demo list, which shows the category's rows. */
    @Test
    public void moreOfACategoryShowsItsDemoRows() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
            ScreenUtil.idle(1000);
            ImgVideoTest.tapTab(main, HomeTab.AI_INSPIRATION);
            View more = null;
            for (int i = 0; more == null && i < 20; i++) { // the gallery lists what the server sends
                ScreenUtil.idle(500);
                // The current fragment's tree is searched again each round, as the gallery binds
                // later data.
                more = more(main.getCurrentFragment().getView());
            }
            assertNotNull("category's more listed; texts: " + ScreenUtil.texts(), more);
            ScriptVideoTest.tapShown(more);
            // The demo list is started from the main screen, so its Intent is read from main's
            // shadow.
            Intent demoIntent = Shadows.shadowOf(main).getNextStartedActivity();
            assertNotNull("more opens the demo list", demoIntent);
            InspirationPlayDemoActivity demo = Robolectric.buildActivity(InspirationPlayDemoActivity.class, demoIntent).setup().get();
            ScreenUtil.idle(1000);
            assertTrue("demo rows listed", demo.adapter.getItemCount() > 0);
            // The list's first child must lie in the window, so at least one row is actually
            // shown.
            ScriptVideoTest.assertInWindow(((RecyclerView) demo.viewBinding.rvInspirationList).getChildAt(0));
            ScreenUtil.screenshot(demo, "inspiration_demo_list");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    /** When the gallery stops scrolling, every video card wholly shown in the top row starts its video, not only the first. */
    @Test
    public void galleryStartsEachWhollyShownVideoOfARow() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
            ScreenUtil.idle(1000);
            ImgVideoTest.tapTab(main, HomeTab.AI_INSPIRATION);
            // Idles 3000 ms so the gallery's rows and videos can bind.
            ScreenUtil.idle(3000);
            InspirationFragment gallery = (InspirationFragment) main.getCurrentFragment();
            gallery.feedAdapter.updatePlayback((RecyclerView) gallery.binding.viewTwo); // as a stopped scroll does
            // The outer list's first child holds inner_rv, the top row's cards.
            RecyclerView cards = ((RecyclerView) gallery.binding.viewTwo).getChildAt(0).findViewById(R.id.inner_rv);
            int started = 0;
            for (int i = 0; i < cards.getChildCount(); i++) {
                InspirationVideoAdapter.VideoItemHolder card = (InspirationVideoAdapter.VideoItemHolder) cards.getChildViewHolder(cards.getChildAt(i));
                // Any play state other than 0 counts as started.
                if (card.videoView.getCurrentPlayState() != 0) started++;
            }
            // More than one must have started, so a gallery that starts only the first card fails.
            assertTrue("videos started in the top row: " + started, started > 1);
        }
    }

    /** The "more" view of the first gallery category. */
    private static View more(View v) {
        // The first view, depth-first, whose click listener is an InspirationClickListener is
        // taken as the category's "more".
        if (Shadows.shadowOf(v).getOnClickListener() instanceof app.ui.adapter.InspirationClickListener) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = more(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        // null when no attached view has that listener yet, which the caller retries.
        return null;
    }
}
