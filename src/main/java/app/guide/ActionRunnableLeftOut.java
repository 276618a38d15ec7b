package app.guide;

import android.content.Context;
import android.widget.LinearLayout;
import record.RecordResultHandler;
import text.StringBuilders;
import timbre.TimbreManager;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class ActionRunnableLeftOut {
    final void leftOut(Object target, Object argument) {
                QuateTorFadeListener listener = (QuateTorFadeListener) target;
                            TimbreManager.addTimbre(dto);
                activity.onAnswerUpdated();
                        Context context = (Context) ContextHelper.toContext(AppContext.getCurrentActivity());
        switch (0) {
        }
    }
}
