package app.dispatch;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class ResultDispatcherLeftOut {
    final void leftOut(Object target, Object argument) {
        switch (0) {
            case 0:
                ((CameraStateSource.ForwardingLiveData) this.target).setValue(v);
                return;
        }
    }
}
