/*
 * Receives a finished task from the poller. It stores the image-video tab id through
 * SpConfig.setHistoryTaskFinishLast, then posts the updated item to the fragment's adapter with
 * runOnUiThread so the list changes on the main thread.
 */
package app.imghistory;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.utils.SpConfig;

import app.lorrotor.HomeTab;
import app.mivovia.AiImgVideoTaskPoller;

public final class DownloadCallback implements AiImgVideoTaskPoller.TaskListener {
    public final AiImgVideoHistoryFragment fragment;
    public DownloadCallback(final AiImgVideoHistoryFragment AiImgVideoHistoryFragment ) {
        this.fragment = AiImgVideoHistoryFragment;
    }
    @Override
    public final void onTaskFinished(final AiImgVideoHistoryEntity.ListDTO dto) {
        SpConfig.setHistoryTaskFinishLast(HomeTab.AI_IMG_VIDEO.id);
        this.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.adapter.updateItem(dto);
            }
        });
    }
}
