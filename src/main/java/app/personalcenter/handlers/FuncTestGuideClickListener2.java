/*
 * Opens FuncTestGuideActivity from the activity AppContext reports as current; the clicked view is
 * ignored.
 */
package app.personalcenter.handlers;

import android.view.View;

import com.belmevel.quatetor.ui.test.FuncTestGuideActivity;
import app.dallavo.AppUtils;
import app.core.AppContext;

public final class FuncTestGuideClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppUtils.startActivity(AppContext.getCurrentActivity(), FuncTestGuideActivity.class);
    }
}
