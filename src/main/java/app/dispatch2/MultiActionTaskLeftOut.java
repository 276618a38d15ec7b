package app.dispatch2;

import androidx.profileinstaller.c_2;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class MultiActionTaskLeftOut {
    final void leftOut(Object target, Object argument) {
        switch (0) {
            case 0:
                ((c_2.c_3) this.target).b(this.position, this.payload);
                break;

        }
    }
}
