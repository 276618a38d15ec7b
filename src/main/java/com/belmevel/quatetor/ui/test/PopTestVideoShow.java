/*
 * Popup that holds a video view and a close image; clicking the close image dismisses it.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

public class PopTestVideoShow extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeVideo;
    /**
     * Looked up in onViewCreated and kept in a public field; this class sets no source on it, and
     * only closeVideo gets a listener.
     */
    public VideoView videoView;

    public PopTestVideoShow(Context context) {
        super(context);
        setContentView(createContentView());
    }

    public final View createContentView() {
        return createPopupById(R.layout.pop_vide_test);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeVideo = (ImageView) contentView.findViewById(R.id.pop_test_close);
        videoView = (VideoView) contentView.findViewById(R.id.pop_test_video);

        closeVideo.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if(v == closeVideo){
            dismiss();
        }
    }
}
