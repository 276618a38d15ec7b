/*
 * Wires a set of test buttons and widgets on one screen. Inflation verifies twelve required views
 * and builds the binding; initViews starts the drag-listen widget on a test track from the app's
 * external files, attaches buttons that open the music player, video player, history pager and a
 * points pay popup, registers a single-permission request whose grant shows a toast, and sets up a
 * rolling number animation. releaseData pauses the drag-listen widget, pairing with the start in
 * initViews.
 */
package com.belmevel.quatetor.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopPointsOverPay;
import com.belmevel.quatetor.ui.MivoViaPlayActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.QuateTorPicStyleSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorVisualizerWidget;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;
import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import app.core.AppContext;

import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.binding.UiTestBinding;

import app.imghistory.AiImgVideoHistoryFragment;
import app.lorrotor.HomeTab;

import rolling.RollingDirection;

public class UiTestActivity extends BaseBindActivity<BasePresenter> {
    public UiTestBinding binding;

    @Override public final BasePresenter createPresenter() { return new BasePresenter(this); }
    @Override public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558550, null, false);
        // missingId is set to the id being searched before each of the twelve lookups, so the
        // exception names the first view absent from the layout.
        int missingId = 2131361910;
        QuateTorDragListenWidget dragWidget = (QuateTorDragListenWidget) ViewFinder.findView(2131361910, view);
        if (dragWidget != null) {
            missingId = 2131361931;
            QuateTorPicStyleSelectWidget styleWidget = (QuateTorPicStyleSelectWidget) ViewFinder.findView(2131361931, view);
            if (styleWidget != null) {
                missingId = 2131362069;
                Button spareButton = (Button) ViewFinder.findView(2131362069, view);
                if (spareButton != null) {
                    missingId = 2131362070;
                    Button pointsButton = (Button) ViewFinder.findView(2131362070, view);
                    if (pointsButton != null) {
                        missingId = 2131362071;
                        Button extraButton = (Button) ViewFinder.findView(2131362071, view);
                        if (extraButton != null) {
                            missingId = 2131362077;
                            Button reserveButton = (Button) ViewFinder.findView(2131362077, view);
                            if (reserveButton != null) {
                                missingId = 2131362081;
                                Button historyButton = (Button) ViewFinder.findView(2131362081, view);
                                if (historyButton != null) {
                                    missingId = 2131362082;
                                    Button musicButton = (Button) ViewFinder.findView(2131362082, view);
                                    if (musicButton != null) {
                                        missingId = 2131362083;
                                        Button videoButton = (Button) ViewFinder.findView(2131362083, view);
                                        if (videoButton != null) {
                                            missingId = 2131363605;
                                            RollingTextView rollingText = (RollingTextView) ViewFinder.findView(2131363605, view);
                                            if (rollingText != null) {
                                                missingId = 2131363747;
                                                QuateTorSmearImageView smearImage = (QuateTorSmearImageView) ViewFinder.findView(2131363747,
                                                        view);
                                                if (smearImage != null) {
                                                    missingId = 2131364843;
                                                    QuateTorVisualizerWidget visualizer = (QuateTorVisualizerWidget) ViewFinder.findView(2131364843,
                                                            view);
                                                    if (visualizer != null) {
                                                        // The cast requires the layout's top element to be a
                                                        // LinearLayout.
                                                        LinearLayout root = (LinearLayout) view;
                                                        binding = new UiTestBinding(root, dragWidget, styleWidget, spareButton,
                                                                pointsButton, extraButton, reserveButton, historyButton,
                                                                musicButton, videoButton, rollingText, smearImage, visualizer);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Pauses the audio that initViews starts on the drag-listen widget, so it does not keep
     * playing after release.
     */
    @Override
    public final void releaseData() {
        ((QuateTorDragListenWidget) binding.dragListenWidget).pausePlayback();
    }
    @Override
    public final void initViews() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        QuateTorDragListenWidget dragListenWidget = (QuateTorDragListenWidget) binding.dragListenWidget;
        // The track is bgm_test.mp3 inside the app-specific external files directory named test;
        // this code does not create the file.
        String audioPath = getExternalFilesDir("test").getPath() + "/bgm_test.mp3";
        dragListenWidget.setAudioTrackImgRes(2131755039);
        // Playback starts as soon as views are set up, before any user action.
        dragListenWidget.startAudio(283000, audioPath);
        binding.musicPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(UiTestActivity.this, BeltaRaPlayActivity.class));
                // Passing 0 for the exit animation lets this screen leave without animation while
                // the music player enters with the custom one.
                overridePendingTransition(R.anim.anim_ai_music_play_enter, 0);
            }
        });
        binding.videoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int playType = MivoViaPlayActivity.DEFAULT_ZERO;
                startActivity(new Intent(UiTestActivity.this, MivoViaPlayActivity.class));
            }
        });
        binding.pointsPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The popup is attached to whatever activity AppContext reports as current, which
                // need not be this one.
                Activity contextActivity = AppContext.getCurrentActivity();
                new PopPointsOverPay(contextActivity).showPopupWindow();
            }
        });
        binding.spareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

            }
        });
        binding.extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

            }
        });

        // registerForActivityResult must be called before the activity is started, so initViews
        // has to run during creation for this registration to be accepted.
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        registerForActivityResult(contract, new ActivityResultCallback<Boolean>() {
            @Override
            public final void onActivityResult(Boolean granted) {
                // The toast appears only when permission is granted; a denial does nothing.
                if (granted) {
                    Toast.makeText(UiTestActivity.this, "\u540c\u610f", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

            }
        });
        binding.historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int launchType = AiImgVideoHistoryFragment.DEFAULT_MODE;
                // KEY_PAGE_FROM tells the pager it was opened from the image and video tab, using
                // that tab's id.
                startActivity(new Intent(UiTestActivity.this, QuateTorHistoryPagerActivityV2.class).putExtra("KEY_PAGE_FROM", HomeTab.AI_IMG_VIDEO.id));
            }
        });
        RollingTextView rollingTextView = (RollingTextView) binding.rollingTextView;
        // Each text change animates over 2000 ms.
        rollingTextView.setAnimationDuration(2000L);
        // Characters scroll downward when moving from the old value to the new one.
        rollingTextView.setCharStrategy(AuditUtils.createCharStrategy(RollingDirection.SCROLL_DOWN));
        // The number order lets digits roll through their sequence rather than jump straight to
        // the new digit.
        rollingTextView.addCharOrder(CharOrder.Number);
        // String.valueOf(6.8) yields the text 6.8, which the view rolls to.
        rollingTextView.setText(String.valueOf(6.8));
    }

    @Override public final void initData() {}
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    /**
     * Only forwards to the base class; the request registered above reports through its own
     * callback rather than through here.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
