/*
 * Reacts to the guide's attribution data arriving by refreshing user info, downloading one intro
 * video chosen by the user's attribution ad type, and then either showing a test popup or asking
 * the view model for guide info. The same channel check decides two things: whether an empty
 * result raises a toast, and which of the last two branches runs. Downloads all go to the
 * directory that GuideVideoFragment.onResume later searches for a cached intro clip, so a file
 * fetched here can be played there without streaming.
 */
package app.guide;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.quatetor.ui.test.PopAiTypeTest;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;

/**
 * 引导页数据加载完成处理
 */
public final class GuideIntroObserver implements Observer<String> {
    public final GuideActivity activity;

    public GuideIntroObserver(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String s) {

        // The observed value is only checked for emptiness; its contents are not parsed in this
        // method.
        String introData = s;

        // The toast appears only when both hold: the value is null or empty, and the channel
        // matches; any other channel continues silently.
        if (TextUtils.isEmpty(introData) && NetworkUtils.getChannel().equals("moying")) {
            Toast.makeText(activity, "归因接口未返回数据", Toast.LENGTH_SHORT).show();
        }
        // The user bean is read right after this request, so the ad type below is whatever the
        // bean holds at this point.
        activity.getPresenter().requestUserInfo(null);
        UserBean userBean = UserManage.getUserBean();
        // Both the downloads here and the cache lookup in GuideVideoFragment.onResume use the same
        // directory name.
        String videoPath = FileUtils.getQuatetorDir(activity, "ai_guide_video");
        // At most one clip is downloaded, matched on the exact ad type; for example type 7 or 14
        // matches no branch and nothing is fetched.
        if (userBean.attributionAdType == 2) {
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/t2i_intro.mp4", videoPath);
        } else if (userBean.attributionAdType == 3) {
            //视频换脸
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/v2v_intro.mp4", videoPath);
        } else if (userBean.attributionAdType == 4) {
            //文字视频
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/video_intro.mp4", videoPath);
        } else if (userBean.attributionAdType == 5) {
            //文字Music
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/music_intro.mp4", videoPath);
        } else if (userBean.attributionAdType == 6) {
            //文字生PPT
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/PPT_intro.mp4", videoPath);
        } else if (userBean.attributionAdType == 9) {
            //AI 跳舞
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/dance_intro.mp4", videoPath);
        } else if (userBean.attributionAdType == 10) {
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/avatar.mp4", videoPath);
        } else if (userBean.attributionAdType == 11) {
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/redraw_intro.mp4", videoPath);
        } else if (userBean.attributionAdType == 12) {
            //AI 口型匹配
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/lip_intro.mp4", videoPath);
        } else if (userBean.attributionAdType == 13) {
            FileUtils.downloadWithDefaultName("https://cdn.example/quatetor/inrto_video/nweyear_intro.mp4", videoPath);
        }
        // On the matching channel, the popup's dismiss callback is attached before
        // showPopupWindow, so dismissing it always reaches GuideActivityCallback; other channels
        // go straight to fetchGuideInfo with an empty argument.
        if (NetworkUtils.getChannel().equals("moying")) {
            PopAiTypeTest popAiTypeTest = new PopAiTypeTest(activity);
            AiTypePopupCallback popupCallback = new AiTypePopupCallback();
            popAiTypeTest.setOnDismissListener(popupCallback);
            popAiTypeTest.dismissCallback = new GuideActivityCallback(activity);
            popAiTypeTest.showPopupWindow();
        } else {
            activity.viewModel.fetchGuideInfo("");
        }
    }
}
