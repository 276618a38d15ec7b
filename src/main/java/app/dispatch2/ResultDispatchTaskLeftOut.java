package app.dispatch2;

import androidx.profileinstaller.b_2;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class ResultDispatchTaskLeftOut {
/*

    /** 模式 0：把结果回传给 profileinstaller 的回调 */
/*
    public ResultDispatchTask(b_2 owner, int resultCode, Serializable data) {
        this.mode = 0;
        this.target = owner;
        this.resultCode = resultCode;
        this.payload = data;
    }
*/

    final void leftOut(Object target, Object argument) {
/*
 * Runs one deferred result step: mode 0 forwards the code and payload to its owner, and any other
*/
        switch (0) {
/*
            case 0: {
                b_2 owner = (b_2) target;
                owner.c.b(resultCode, payload);
                break;
            }

*/
        }
    }
}
