package capture;

import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;

/**
 * A successful draw answer on the drawing tab (kind 7), run on the UI thread: the history list is
 * reloaded so the new row shows its state.
 */
public final class DrawResultRunnable implements Runnable {
    public final AiDrawingFragment fragment;

    public DrawResultRunnable(AiDrawingFragment fragment, AiBaiduChatStreamResult result, String image, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshList();
    }
}
