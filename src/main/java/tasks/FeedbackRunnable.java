package tasks;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.pop.PopFeedbackWindow;

/**
 * Dislike feedback for one history picture: a confirmed submission posts the chosen text with
 * the given feedback type; closing the popup sends nothing.
 */
public final class FeedbackRunnable implements PopFeedbackWindow.FeedbackSubmitListener {
    public final int type;
    public final AiPicDbDataEntity entity;

    public FeedbackRunnable(int position, int type, Object owner, AiPicDbDataEntity entity) {
        this.type = type;
        this.entity = entity;
    }

    @Override
    public void onSubmit(String message, boolean confirm) {
        if (confirm) {
            BasePresenter.postAiImgFeedback(type, entity.getTaskId(), message);
        }
    }
}
