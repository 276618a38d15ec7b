/*
 * Listener for the permission-use popup that, when its second confirm action fires, tells
 * AiZaltaRelMakeActivity to compress the picture and start generation.
 */
package app.calrorix;

import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;

public final class PermissionPopCallback implements PopFuncUsePerm.FuncUsePermListener {
    public final AiZaltaRelMakeActivity activity;

    public PermissionPopCallback(AiZaltaRelMakeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm2() {
        activity.compressAndGenerate();
    }
}
