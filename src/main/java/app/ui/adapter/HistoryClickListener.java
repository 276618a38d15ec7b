/*
 * Opens the history tools popup for one video row when it is clicked. The click is ignored in
 * select mode or when no action listener is set. Otherwise the listener is cast to
 * VideoHistoryFragment, and a new PopHistoryTools is stored on that fragment and shown anchored at
 * the clicked view.
 */
package app.ui.adapter;

import android.view.View;

import app.callback.VideoDeleteCallback;
import com.belmevel.quatetor.pop.PopHistoryTools;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class HistoryClickListener implements View.OnClickListener {
    public final VideoDetailAdapter2 holder;

    public final VideoDetailEntity video;

    public HistoryClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity videoDetailEntity) {
        this.holder = adapter;
        this.video = videoDetailEntity;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.selectMode) {
            return;
        }
        VideoDetailAdapter2.VideoActionListener videoActionListener = this.holder.actionListener;
        if (videoActionListener != null) {
            VideoDetailEntity videoDetailEntity = this.video;
            final VideoHistoryFragment videoHistoryFragment = (VideoHistoryFragment)videoActionListener;
            // The popup's actions go through a VideoDeleteCallback built from the fragment, the
            // video, the anchor view and the constant 2.
            VideoDeleteCallback callback = new VideoDeleteCallback(videoHistoryFragment,videoDetailEntity,view, 2);
            videoHistoryFragment.popHistory = new PopHistoryTools(videoHistoryFragment.activity, callback);
            videoHistoryFragment.popHistory.showPopupWindow(view);
        }
    }
}
