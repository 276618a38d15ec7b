package app.guide;

import com.yy.mobile.rollingtextview.RollingTextView;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class DelayedTaskRunnableLeftOut {
    final void leftOut(Object target, Object argument) {
                LoadingPopView loadingPopView = activity.loadingPopView;
                // When no loadingPopView exists, nothing happens.
                if (loadingPopView != null) {
                    loadingPopView.x();
                }
        switch (0) {
        }
    }
}
