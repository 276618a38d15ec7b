package status;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * Kind 2: a frame's status (value) changed and the work is not done yet, so the frame list screen
 * shows that a frame is being generated.
 */
public final class StatusRunnable implements Runnable {
    public final int value;
    public final Object target;
    public final int kind;

    public StatusRunnable(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ((AiChangeBoardListActivityV2) target).showGeneratingStatus();
        }
    }
}
