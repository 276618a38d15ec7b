/*
 * Routes the detail screen's menu actions to postModify for the current entityId. A rename sends
 * the new name with action "1", and a removal sends an empty name with action "2".
 */
package app.ppt.callbacks;

import com.belmevel.baselib.net.Contact;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;

/**
 * PowerPointImageDetailActivity 菜单修改/删除回调
 */
public final class PowerPointImageMenuCallback implements Contact.PowerPointMenuChangeCallBack {
    public final PowerPointImageDetailActivity activity;

    public PowerPointImageMenuCallback(PowerPointImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPowerPointNameChange(String powerPointName) {
        PowerPointImageDetailActivity.postModify(activity, activity.entityId, powerPointName, "1");
    }

    @Override
    public final void onPowerPointRemove() {
        PowerPointImageDetailActivity.postModify(activity, activity.entityId, "", "2");
    }
}
