/*
 * Toolbar host that passes one activity to the ToolbarHost base and keeps the owning toolbar and a
 * second activity in public fields.
 */
package com.belmevel.quatetor.widgets;

import android.app.Activity;

public final class ToolbarActivityWrapper extends QuateTorSecondLevelToolbar.ToolbarHost {
    public final QuateTorSecondLevelToolbar toolbar;
    public final Activity activity2;

    public ToolbarActivityWrapper(QuateTorSecondLevelToolbar toolbar, Activity activity, Activity activity2) {
        super(activity);
        this.toolbar = toolbar;
        this.activity2 = activity2;
    }
}
