/*
 * Shows a tutorial video in a popup with two tabs, each tied to one remote clip. A tab tap pauses
 * playback, stores the tab code, restyles both tabs and calls playTutorialVideo. That method plays
 * a cached copy from the ai_transfer_video directory when one exists; otherwise it streams the URL
 * and starts a download into that directory. Each showPopupWindow call replays the clip for the
 * stored code, and dismiss pauses it.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.ui.MediaCompletionDispatcher;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

import app.guide.VideoPreparedListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * 查找订单提示
 */
public class PopTeachFindOrder extends BasePopupWindow implements View.OnClickListener {

    public ImageView dismissButton;

    public TextView wxTab;
    public VideoView videoView;
    public TextView zfbTab;
    public Context context;
    public final static int DEFAULT_TAB = 0;
    /**
     * Tab code is 1 or 2 and starts at 1 (DEFAULT_TAB + 1), so the wxTab video plays the first
     * time showPopupWindow() runs.
     */
    public int selectedPayType = DEFAULT_TAB + 1;
    public int unusedState = 0;

    public PopTeachFindOrder(Context context) {
        super(context);
        setContentView(R.layout.pop_find_order);
        this.context = context;
    }

    @Override
    public void onViewCreated(View contentView) {
        dismissButton = contentView.findViewById(R.id.img_dismiss);
        wxTab = contentView.findViewById(R.id.tv_wx_order);
        zfbTab = contentView.findViewById(R.id.tv_zfb_order);
        videoView = contentView.findViewById(R.id.video_auto_view);
        dismissButton.setOnClickListener(this);
        wxTab.setOnClickListener(this);
        zfbTab.setOnClickListener(this);
        videoView.setOnPreparedListener(new VideoPreparedListener());

        videoView.setOnCompletionListener(new MediaCompletionDispatcher(this, 2));
    }

    public void playTutorialVideo() {
        String wechatPayVideoUrl = "https://media.example/quatetor/user_supports/wechatpay_order.mp4";
        String alipayVideoUrl = "https://media.example/quatetor/user_supports/alipay_order.mp4";

        // Cached copies are looked up by the key that buildParentAndNameKey derives from each URL,
        // inside this directory.
        String rootDir = FileUtils.getQuatetorDir(context, "ai_transfer_video");
        // Stays empty if selectedPayType is neither 1 nor 2, and that empty path is then passed to
        // setVideoPath.
        String videoPath = "";

        File video;
        // Code 1 picks the first clip and code 2 the second; a local path replaces the URL only
        // when the file already exists.
        if (selectedPayType == 1) {
            videoPath = wechatPayVideoUrl;
            String videoName = FileUtils.buildParentAndNameKey(wechatPayVideoUrl);
            video = new File(rootDir + "/" + videoName);
            if (video.exists()) {
                videoPath = video.getAbsolutePath();
            }
        } else if (selectedPayType == 2) {
            videoPath = alipayVideoUrl;
            String videoName = FileUtils.buildParentAndNameKey(alipayVideoUrl);
            video = new File(rootDir + "/" + videoName);
            if (video.exists()) {
                videoPath = video.getAbsolutePath();
            }
        }

        // Only a URL reaches this branch, meaning no cached file was found above. The same file is
        // checked again; if it is still missing, a download into the cache directory starts while
        // the view streams the URL.
        if (videoPath.startsWith("https") || videoPath.startsWith("http")) {
            String dirPath = FileUtils.getQuatetorDir(context, "ai_transfer_video");
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File videoFile = new File(dirPath, fileName);
            if (videoFile.exists()) {
                videoView.setVideoPath(videoFile.getPath());
            } else {
                FileUtils.downloadWithDefaultName(videoPath, dirPath);
                videoView.setVideoPath(videoPath);
            }
        } else {
            videoView.setVideoPath(videoPath);
        }

        // start() follows setVideoPath directly, whether the path is local or streamed.
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v == dismissButton) {
            dismiss();
        } else if (v == wxTab) {
            // Pausing before the path changes stops the old clip. The selected tab gets the
            // rounded 656565 background with F6F6F6 text, the other tab the flat 434343 background
            // with B2B2B2 text.
            videoView.pause();
            selectedPayType = 1;
            wxTab.setBackgroundResource(R.drawable.solid_round10_656565);
            wxTab.setTextColor(ContextCompat.getColor(context, R.color.color_F6F6F6));
            zfbTab.setBackgroundResource(R.color.color_434343);
            zfbTab.setTextColor(ContextCompat.getColor(context, R.color.color_B2B2B2));

            playTutorialVideo();
        } else if (v == zfbTab) {
            videoView.pause();
            selectedPayType = 2;
            zfbTab.setBackgroundResource(R.drawable.solid_round10_656565);
            zfbTab.setTextColor(ContextCompat.getColor(context, R.color.color_F6F6F6));
            wxTab.setBackgroundResource(R.color.color_434343);
            wxTab.setTextColor(ContextCompat.getColor(context, R.color.color_B2B2B2));

            playTutorialVideo();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // No null check here, so r() must have bound videoView before dismiss() runs.
        videoView.pause();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Replays the video for the current tab code every time showPopupWindow() runs.
        playTutorialVideo();
    }
}
