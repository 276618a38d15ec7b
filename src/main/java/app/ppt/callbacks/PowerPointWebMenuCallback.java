/*
 * Routes the web PPT screen's menu actions to submitModify with its pptId. Renaming passes the new
 * name with action "1", and removing passes an empty name with action "2".
 */
package app.ppt.callbacks;

import com.belmevel.baselib.net.Contact;
import com.lorvozo.libaippt.ui.PowerPointWebActivity;

/**
 * PowerPointWebActivity 菜单修改/删除回调
 */
public final class PowerPointWebMenuCallback implements Contact.PowerPointMenuChangeCallBack {
    public final PowerPointWebActivity activity;

    public PowerPointWebMenuCallback(PowerPointWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPowerPointNameChange(String powerPointName) {
        PowerPointWebActivity.submitModify(activity, activity.pptId, powerPointName, "1");
    }

    @Override
    public final void onPowerPointRemove() {
        PowerPointWebActivity.submitModify(activity, activity.pptId, "", "2");
    }
}
