/*
 * Opens AiConsumptionActivity from whichever activity AppContext reports as current, through
 * AppUtils.startActivity; the clicked view is not used.
 */
package app.personalcenter.handlers;

import android.app.Activity;
import android.view.View;

import com.belmevel.quatetor.ui.AiConsumptionActivity;
import app.dallavo.AppUtils;
import app.core.AppContext;

public final class AiConsumptionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Activity activity = AppContext.getCurrentActivity();
        AppUtils.startActivity(activity, AiConsumptionActivity.class);
    }
}
