package com.belmevel.quatetor.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;

/**
 * Image-to-video submit answer of the tiaoshi banner screen (as on the banner screen): code 0 goes
 * on to the function page, 112 is a failed review, a softType shows the server's message, anything
 * else the making-remind popup.
 */
public final class TiaoshiSubmitObserver implements Observer<String> {
    public final AiInspirationTiaoshiBannerVideoActivity activity;

    public TiaoshiSubmitObserver(AiInspirationTiaoshiBannerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String json) {
        BannerMakeResponse response = BannerMakeResponse.parse(json);
        if (response == null) {
            Toast.makeText(activity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (response.code == AiInspirationTiaoshiBannerVideoActivity.DEFAULT_ZERO) {
            activity.onConfirm();
            return;
        }
        UserManage.reportRequestFailure("goMakeRalriTra", "&msg=" + response.message);
        if (response.code == 112) {
            Toast.makeText(activity, "图片素材不符合审核要求，请更换。", Toast.LENGTH_SHORT).show();
        } else if (response.softType != null && response.softType != 0) {
            Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
        } else {
            if (activity.zaltaRelRemindPop == null) {
                activity.zaltaRelRemindPop = new PopZaltaRelMakingRemind(activity);
            }
            activity.zaltaRelRemindPop.remindListener = activity::onConfirm;
            activity.zaltaRelRemindPop.showPopupWindow();
        }
    }
}
