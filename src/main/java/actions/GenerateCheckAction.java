/*
 * Confirm listener for the use-permission popup. It casts the untyped target to the activity that
 * the id stands for and starts generation. Any other id does nothing.
 */
package actions;

import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.quatetor.ui.AiInspirationTiaoshiBannerVideoActivity;

/** Use-permission popup confirmed; id 12: the tiaoshi banner screen starts generating. */
public final class GenerateCheckAction implements PopFuncUsePerm.FuncUsePermListener {
    public final int id;
    public final Object target;

    public GenerateCheckAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onConfirm2() {
        if (id == 12) {
            ((AiInspirationTiaoshiBannerVideoActivity) target).startGeneration();
        }
    }
}
