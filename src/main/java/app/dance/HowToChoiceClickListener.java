/*
 * Opens the choice guide through the shared ActionRouter instance on each tap.
 */
package app.dance;

import android.view.View;

import com.belmevel.baselib.utils.ActionRouter;

public final class HowToChoiceClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ActionRouter.getInstance().showChoiceGuide();
    }
}
