package app.callback;

import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity.StateSwitchMap;
import app.enums.SwitchMapHelper;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class VideoDeleteCallbackLeftOut {

    final void leftOut(Object target, Object argument) {
/*
        // The state's ordinal is mapped through StateSwitchMap, so these case numbers follow that
        // table rather than the enum's declaration order.
        switch (StateSwitchMap.cases[SwitchMapHelper.ordinal(responseResult.state)]) {
*/
    }
}
