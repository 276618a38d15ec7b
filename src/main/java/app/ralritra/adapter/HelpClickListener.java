/*
 * Opens the choice guide through the ActionRouter singleton when the view is tapped.
 */
package app.ralritra.adapter;

import android.view.View;

import com.belmevel.baselib.utils.ActionRouter;

public final class HelpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        ActionRouter.getInstance().showChoiceGuide();
    }
}
