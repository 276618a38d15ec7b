package callbacks;

import com.belmevel.baselib.pop.PopSequelVideoPlay;

/**
 * Hides the player controls of PopSequelVideoPlay when the auto-hide delay runs out.
 */
public final class DismissTask implements Runnable {
    public final PopSequelVideoPlay popup;

    public DismissTask(PopSequelVideoPlay popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.hideControls();
    }
}
