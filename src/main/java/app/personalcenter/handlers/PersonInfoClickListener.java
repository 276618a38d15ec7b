package app.personalcenter.handlers;

import android.view.View;

import com.belmevel.personinfolibrary.PersonInfoActivity;
import app.dallavo.AppUtils;
import app.core.AppContext;

/**
 * Opens PersonInfoActivity from the current activity, not the view's context.
 */
public final class PersonInfoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppUtils.startActivity(AppContext.getCurrentActivity(), PersonInfoActivity.class);
    }
}
