/*
 * Pauses inline demo videos while the inspiration list is dragged or flinging, and plays the
 * visible ones again once the list comes to rest. It reaches the adapter and the list view through
 * the held activity, so it must be attached to that same list.
 */
package com.belmevel.quatetor.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.InspirationDemoAdapter;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class DemoScrollListener extends RecyclerView.OnScrollListener {

    public final InspirationPlayDemoActivity activity;

    public DemoScrollListener(InspirationPlayDemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
    }

    /**
     * Any non-zero state, dragging or settling, takes the pause branch, so a fling pauses on its
     * first state change and resumes only when the list goes idle.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0：滑动已停止
        if (newState == 0) {
            // 滑动停止时，播放可见的视频
            activity.adapter.playVisibleVideos(activity.viewBinding.rvInspirationList);
        } else {
            // 滑动时暂停正在播放的视频
            RecyclerView list = activity.viewBinding.rvInspirationList;
            // Only the children currently attached to the list are walked, so holders that have
            // scrolled off screen are not touched here.
            for (int i = 0; i < list.getChildCount(); i++) {
                InspirationDemoAdapter.VideoViewHolder holder = (InspirationDemoAdapter.VideoViewHolder) list.getChildViewHolder(list.getChildAt(i));
                if (holder != null) {
                    BaseVideoView videoView = holder.videoView;
                    // A holder with no video view counts as not playing and is skipped.
                    if (videoView == null ? false : videoView.isPlaying()) {
                        holder.pauseVideo();
                    }
                }
            }
        }
    }
}
