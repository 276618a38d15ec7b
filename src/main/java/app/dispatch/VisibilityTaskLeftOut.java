package app.dispatch;

import app.audio.AudioInput;
import app.audio.AudioStream;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class VisibilityTaskLeftOut {
    final void leftOut(Object target, Object argument) {
/*
 * Applies one boolean to a target chosen by kind. What the boolean means differs per kind.
*/
        switch (0) {
            case 0: {
                DownloadTask task = (DownloadTask)this.target;
                boolean visible = this.visible;
                // The flag is stored on every run, but reopen(false) runs only when it is true and
                // state is 2.
                if ((task.activeResumeMode = visible) && task.state == 2) {
                    task.reopen(false);
                }
                return;
            }
            case 1: {
                ((AudioInput.Callback)this.target).getClass();
                return;
            }
            case 2: {
                AudioStream.Listener listener = (AudioStream.Listener)this.target;
                boolean silenced = this.visible;
                AudioInput input = ((AudioInput.StreamCallback)listener).this$0;
                // silenced is always stored, but notification happens only while the input state
                // is 2.
                input.silenced = silenced;
                if (input.state == 2) {
                    input.notifySilenced();
                }

                return;
            }

        }
    }
}
