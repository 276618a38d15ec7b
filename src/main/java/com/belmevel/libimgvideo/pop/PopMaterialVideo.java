/*
 * Shows a material video in a platform VideoView inside a popup built without a context, with
 * close and use buttons and a tappable card. Close and use both pause and then dismiss, and the
 * card toggles playback together with the play icon. Preparation and errors go to a
 * MusicPreparedListener that holds this popup and to a MusicErrorListener.
 */
package com.belmevel.libimgvideo.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.belmevel.libimgvideo.R;

import callbacks.MusicErrorListener;
import callbacks.MusicPreparedListener;

import razerdp.basepopup.BasePopupWindow;

public class PopMaterialVideo extends BasePopupWindow implements View.OnClickListener{
    public android.widget.VideoView videoView;
    public ImageView videoImage;
    public TextView usePromptButton;
    public CardView cardView;
    public ImageView closeButton;
    public ImageView playButton;

    /**
     * Passes a null context and takes the content view from onCreateContentView, so the layout is
     * inflated during construction.
     */
    protected PopMaterialVideo() {
        super((android.content.Context) null);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.material_video_play);
    }




    @Override
    public final void onClick(View v) {
        // Both close and use pause playback before dismissing.
        if(v == closeButton) {
            videoView.pause();
            dismiss();
            } else if(v == usePromptButton) {
                videoView.pause();

                dismiss();
             } else if(v == cardView) {
            // isPlaying decides the direction: a playing video pauses and shows the icon,
            // otherwise it starts and the icon is hidden.
            if(videoView.isPlaying()) {
                playButton.setVisibility(View.VISIBLE);
                videoView.pause();
            } else {
                playButton.setVisibility(View.GONE);
                videoView.start();
            }
        }
    }

    @Override
    public final void onViewCreated(View v) {
        // This is the view the prepared and error listeners are attached to below, so it must be
        // bound first.
        videoView = v.findViewById(R.id.video_round_view);
        videoImage = v.findViewById(R.id.video_img);
        TextView promptView = v.findViewById(R.id.tv_prompt);
        usePromptButton = v.findViewById(R.id.use_prompt_btn);
        cardView = v.findViewById(R.id.card_video);
        closeButton = v.findViewById(R.id.close_btn);
        playButton = v.findViewById(R.id.play_btn);
        usePromptButton.setOnClickListener(this);
        cardView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        videoView.setOnPreparedListener(new MusicPreparedListener(this));
        videoView.setOnErrorListener(new MusicErrorListener());
    }


}
