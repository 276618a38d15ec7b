/*
 * Drives video playback and paging for the inspiration feed. When scrolling stops, the feed
 * adapter updates playback; while scrolling, the video lists inside each visible feed item are
 * paused. On every scroll it also hides the viewOne animation once the last item is fully visible,
 * and asks the fragment for more items near the end of the list.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.adapter.InspirationVideoAdapter;

public final class ScrollLoadListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final InspirationFragment fragment;

    public ScrollLoadListener(InspirationFragment inspirationFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = inspirationFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.feedAdapter.updatePlayback((RecyclerView) fragment.binding.viewTwo);
        } else {
            // 滑动中，逐个处理可见条目内部的视频列表
            RecyclerView recyclerView = (RecyclerView) fragment.binding.viewTwo;
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager != null) {
                int position = manager.findFirstVisibleItemPosition();
                int lastPosition = manager.findLastVisibleItemPosition();
                for (; position <= lastPosition; position++) {
                    // Each visible item holds its own nested RecyclerView, found by ID, whose
                    // adapter pauses its playing videos.
                    View itemView = manager.findViewByPosition(position);
                    if (itemView != null) {
                        RecyclerView videoList = (RecyclerView) recyclerView.getChildViewHolder(itemView).itemView.findViewById(2131363623);
                        InspirationVideoAdapter videoAdapter = (InspirationVideoAdapter) videoList.getAdapter();
                        if (videoAdapter != null) {
                            videoAdapter.pausePlayingVideos(videoList);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            // The last fully visible item, or -1 if there is none.
            int lastVisiblePosition = llm.findLastCompletelyVisibleItemPosition();

            // An empty list gives -1 on both sides, so the animation is hidden then too. With 20
            // items it hides only when item 19 is fully shown.
            if (lastVisiblePosition == (lm.getItemCount() - 1)) {
                ((LottieAnimationView) fragment.binding.viewOne).setVisibility(View.GONE);
            } else {
                ((LottieAnimationView) fragment.binding.viewOne).setVisibility(View.VISIBLE);
            }
        }
        if (fragment.hasMore) {
            int itemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Paging starts within five items of the end: with 30 items and item 25 last visible,
            // 30 - 25 = 5 triggers loadMore. This check runs on every scroll event in that range
            // while hasMore stays true.
            if (itemCount - lastVisibleItem <= 5) {
                boolean hasMore = fragment.hasMore;
                fragment.loadMore();
            }
        }
    }
}
