/*
 * Delayed task that sets the given item's taskStatus to 100 and pushes it to the fragment's
 * adapter, so the item shows as finished.
 */
package app.imghistory;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

public final class MarkCompleteRunnable implements Runnable {
    public final AiImgVideoHistoryFragment fragment;
    public final AiImgVideoHistoryEntity.ListDTO dto;

    public MarkCompleteRunnable(AiImgVideoHistoryFragment nonLogin, AiImgVideoHistoryEntity.ListDTO dto) {
        this.fragment = nonLogin;
        this.dto = dto;
    }

    @Override
    public final void run() {
        dto.taskStatus = 100;
        fragment.adapter.updateItem(dto);
    }
}
