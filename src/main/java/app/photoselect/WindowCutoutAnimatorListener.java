/*
 * Runs when a preview animation ends: it clears the activity's isAnimating flag and, on API 28 and
 * later where the activity supports cutouts, moves the window into or out of its full-screen
 * layout according to the flag given at construction.
 */
package app.photoselect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public final class WindowCutoutAnimatorListener extends AnimatorListenerAdapter {
    public final boolean fullscreen;
    public final PhotoPreviewActivity host;

    public WindowCutoutAnimatorListener(PhotoPreviewActivity host, boolean fullscreen) {
        super();
        this.host = host;
        this.fullscreen = fullscreen;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onAnimationEnd(Animator animator) {
        // Cleared before the version check, so it is reset on every API level.
        this.host.isAnimating = false;
        boolean isPie;
        if (Build.VERSION.SDK_INT >= 28) {
            isPie = true;
        } else {
            isPie = false;
        }

        // Toggle fullscreen and display cutout layout once the animation is done
        if (isPie && this.host.supportsCutout()) {
            Window window = this.host.getHostActivity().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (this.fullscreen) {
                // Bit 1024 is set here and cleared below with -1025, which is its bitwise
                // complement.
                attributes.flags |= 1024;
                // The cutout mode is written only on this branch; the other branch leaves whatever
                // value is already set.
                attributes.layoutInDisplayCutoutMode = 1;
                window.setAttributes(attributes);
                window.addFlags(512);
            } else {
                attributes.flags &= -1025;
                window.setAttributes(attributes);
                window.clearFlags(512);
            }
        }

    }
}
