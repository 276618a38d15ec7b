package observers;

import com.belmevel.baselib.pop.PopFeedbackWindow;
import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;

/** The music player's dislike: the picked reasons go with a dislike of the current song. */
public final class FeedbackCallback implements PopFeedbackWindow.FeedbackSubmitListener {
    public final BeltaRaControlWidget widget;

    public FeedbackCallback(BeltaRaControlWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSubmit(String message, boolean confirm) {
        if (confirm) {
            widget.viewModel.submitFeedback(widget.currentMusicId, 2, 1, message);
        }
    }
}
