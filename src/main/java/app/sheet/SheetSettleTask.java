/*
 * Runnable that passes its stored targetState and view to behavior.L with false as the third
 * argument, so that call can be posted and run later.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetSettleTask implements Runnable {
    public final BottomSheetBehavior behavior;
    public final View view;
    public final int targetState;

    public SheetSettleTask(BottomSheetBehavior behavior, View view, int i) {
        this.behavior = behavior;
        this.view = view;
        this.targetState = i;
    }

    @Override
    public final void run() {
        int stateConstant = BottomSheetBehavior.t0;
        behavior.L(targetState, view, false);
    }
}
