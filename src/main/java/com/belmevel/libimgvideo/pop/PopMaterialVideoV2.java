/*
 * Shows an inspiration preview in a popup that closes only through its close or use buttons. After
 * onViewCreated binds the views, the caller passes an InspirationListDTO to bindInspiration, which
 * sizes the player to the item's aspect ratio and shows or hides the audio button. A posted step
 * then loads a thumbnail and either plays an mp4 or only shows an image. The use button hands the
 * stored inspiration to useCallback before closing, the card and click view toggle playback, the
 * audio button toggles volume, and onDismiss releases the player.
 */
package com.belmevel.libimgvideo.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.CustomerPlayerView;
import com.belmevel.libimgvideo.R;


import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

import imgvideo.adapter.InspirationAdapter2;

import razerdp.basepopup.BasePopupWindow;

import com.bumptech.glide.request.RequestOptions;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class PopMaterialVideoV2 extends BasePopupWindow implements View.OnClickListener{
    public final Context context;
    public VideoView videoView;
    public TextView promptView;
    public TextView usePromptButton;
    public CardView cardView;
    public ImageView closeButton;
    public ImageView playButton;
    public ImageView audioButton;
    public RelativeLayout clickView;
    /**
     * Starts true, then playVideo sets it to the item's haveAudio, and the audio button flips it.
     */
    public boolean audioOn = true;
    public InspirationListDTO inspiration;
    public InspirationAdapter2.InspirationCallback useCallback;
    public CustomerPlayerView playerView;

    public PopMaterialVideoV2(FragmentActivity activity) {
        super(activity);
        this.context = activity;
        // With back press and outside taps off, only closeButton and usePromptButton dismiss the
        // popup.
        setBackPressEnable(false);
        setOutSideDismiss(false);
        setContentView(R.layout.round_video_play);
    }

    @Override
    public final void onClick(View v) {
        if(v == closeButton) {
            dismiss();
            } else if(v == usePromptButton) {
                if(useCallback!=null){
                    useCallback.onItemClick(inspiration);
                }
                dismiss();
             } else if(v == cardView) {
            // A playing video is paused and the play icon shown, otherwise playback starts and the
            // icon is hidden; the click view below does the same.
            if(videoView.isPlaying()) {
                playButton.setVisibility(View.VISIBLE);
                if(videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                playButton.setVisibility(View.GONE);
                videoView.start();
            }
        }else if(v==audioButton){
            // Volume 0 on both channels mutes and 1 restores; with no videoView, neither the icon
            // nor audioOn changes.
            if(audioOn){
                if(videoView!=null){
                    audioButton.setImageResource(com.belmevel.baselib.R.mipmap.pay_audio_close);
                    videoView.setVolume(0,0);
                    audioOn=false;
                }
            }else{
                if(videoView!=null){
                    videoView.setVolume(1,1);
                    audioButton.setImageResource(com.belmevel.baselib.R.mipmap.pay_audio);
                    audioOn=true;
                }
            }
        }else if(v==clickView){
            if(videoView.isPlaying()) {
                playButton.setVisibility(View.VISIBLE);
                if(videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                playButton.setVisibility(View.GONE);
                videoView.start();
            }
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();

        // Releasing the player on close stops the looping playback.
        if(videoView!=null){
            videoView.release();
        }
    }
    @Override
    public final void onViewCreated(View v) {
        promptView = v.findViewById(R.id.tv_prompt);
        audioButton = v.findViewById(R.id.img_audio);
        usePromptButton = v.findViewById(R.id.use_prompt_btn);
        cardView = v.findViewById(R.id.card_video);
        closeButton = v.findViewById(R.id.close_btn);
        playButton = v.findViewById(R.id.play_btn);
        clickView=v.findViewById(R.id.click_view);
        usePromptButton.setOnClickListener(this);
        cardView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        clickView.setOnClickListener(this);
        // videoView and playerView are bound last; bindInspiration and playVideo both need them.
        videoView = v.findViewById(R.id.video_view);
        playerView=v.findViewById(R.id.dis_frg_cv);

    }

    /**
     * usePromptButton must already be bound by onViewCreated.
     */
    public final void setPrompt(String prompt){
        usePromptButton.setText(prompt);
    }
    /**
     * Needs onViewCreated to have run, since the views are used at once, and hot.widthRatio must
     * be non-zero because it divides the height.
     */
    public final void bindInspiration(InspirationListDTO hot){
        inspiration=hot;
        // Funnel step 1 is reported for VIP users each time an item is bound.
        if(UserManage.isVip()){
            FunnelEventReporter.getInstance().reportFunnelStep(1, FunnelEventReporter.funnelId2096);
        }
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        int screenWidth = NetworkUtils.getScreenWidth(app.core.AppContext.getCurrentActivity());
        screenWidth=screenWidth-ImageLayoutUtil.dpToPx(54);
        int maxHeight=ImageLayoutUtil.dpToPx(500);
        int playWidth=screenWidth;
        // Height follows the item's ratio, and above the cap the width shrinks to keep that ratio.
        // Example: with dpToPx(54)=162, dpToPx(500)=1500, a 1080px screen and heightRatio 16 to
        // widthRatio 9, width 918 gives height 918*16/9=1632, above 1500, so height becomes 1500
        // and width 9*1500/16=843, with integer division dropping the fraction.
        int playHeight=(playWidth*hot.heightRatio)/hot.widthRatio;
        if(playHeight>maxHeight){//超过最大高度时按比例缩小宽度
            playHeight=maxHeight;
            playWidth=(hot.widthRatio*playHeight)/hot.heightRatio;
        }
        layoutParams.height=playHeight;
        layoutParams.width=playWidth;
        videoView.setLayoutParams(layoutParams);
        // Items with audio show the button with the sound-on icon, which matches audioOn after
        // playVideo; items without audio hide it.
        if(hot.haveAudio){
            audioButton.setVisibility(View.VISIBLE);
            audioButton.setImageResource(com.belmevel.baselib.R.mipmap.pay_audio);
        }else{
            audioButton.setVisibility(View.GONE);
        }
        // Posting runs the loading later on videoView's message queue, after bindInspiration has
        // returned.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                String coverUrl =hot.coverImg;
                String root_UrlOrImageUrl = hot.getVideoUrl();
                String prompt =hot.inspirationWords;
                // A disabled card does not fire its click listener, so for a bound item only the
                // click view toggles playback.
                cardView.setEnabled(false);
                promptView.setText(prompt);
                playButton.setVisibility(View.GONE);
                // The suffix check is case-sensitive: a URL ending in .mp4 gets its cover as the
                // thumbnail and is played, and anything else is loaded itself as an image into the
                // thumbnail with no playback.
                if(root_UrlOrImageUrl.endsWith(".mp4")){

                    RequestBuilder<Drawable> builder = Glide.with(context).load(coverUrl);

                    builder.apply(new RequestOptions()
                                    .transform(new FitCenter())
                                    .placeholder(com.belmevel.baselib.R.drawable.drawable_313131_placeholder)
                                    .error(com.belmevel.baselib.R.drawable.drawable_313131_placeholder)
                                    .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(playerView.thumbView);
                    //播放视频
                    try {
                        // Both channel branches make the same playVideo call.
                        if(UserManage.isDebugChannel()){
                            playVideo(root_UrlOrImageUrl);
                        }else{
                            playVideo(root_UrlOrImageUrl);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {//.png jpg等
                    RequestBuilder<Drawable> builder = Glide.with(context).load(root_UrlOrImageUrl);

                    builder.apply(new RequestOptions()
                                    .transform(new FitCenter())
                                    .placeholder(com.belmevel.baselib.R.drawable.drawable_313131_placeholder)
                                    .error(com.belmevel.baselib.R.drawable.drawable_313131_placeholder)
                                    .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(playerView.thumbView);

                }

            }
        });
    }

    public final void playVideo(String mp4_url) {
        try {
            // The flag and the mute state both follow haveAudio, so an item without audio starts
            // muted with audioOn false. Any exception is printed and swallowed.
            audioOn = inspiration.haveAudio;
            BaseVideoController controller = new StandardVideoController(app.core.AppContext.getCurrentActivity());
            videoView.setVideoController(controller);
            videoView.setUrl(mp4_url);
            controller.addControlComponent(playerView, true);
            videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            videoView.setMute(!inspiration.haveAudio);
            videoView.setLooping(true);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
