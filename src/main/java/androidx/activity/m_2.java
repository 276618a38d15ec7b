/*
 * Bundles a deferred UI action as a Runnable. The constructor stores an action id and a target
 * object. run() switches on the id, casts the target to the type that action expects, and then
 * changes that object's views, popups, camera or list data. The id and the target must match,
 * because each case casts b unchecked and a mismatch throws ClassCastException only when run()
 * executes. Most cases change views or show a Toast, so they need the thread that owns those
 * views. Case 10 opens the camera itself and passes its follow-up view work to runOnUiThread.
 */
package androidx.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.lorrotor.AiTaskType;
import app.dispatch.ViewActionRunnable;
import app.ui.adapter.AiExploreAdapter;

import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaipicsing.pop.PopVideoTooLong;
import com.privatro.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.belmevel.quatetor.pop.PopVoiceConfigure;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.AmendFramesActivity;
import com.belmevel.quatetor.ui.ChatActivity;
import com.belmevel.quatetor.ui.PersonalCenterActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.VipPayScaleAnimListener;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardHistoryActivity;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.fragments.RiskCheckCallback;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedItemView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;

/**
 * Runs one of several deferred actions, selected by {@link #a}, on the object held in {@link #b}.
 */
public final class m_2 implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    /** The object the selected action works on. */
    public final Object b;

    /**
     * Nothing here ties the id to the target's type; only the casts inside run() check that
     * pairing.
     */
    public m_2(int id, Object target) {
        a = id;
        b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 16, 18, 22 and 25, and any id below 9 or above 28, match no case, so run() returns
        // without doing anything.
        int id = this.a;
        // Ids without a case, and any id above 28, reach the default branch.
        switch (id) {
            case 9: {
                // AI-person screen: polls the figure still being made.
                com.privatro.libaiperson.DallaVoMakeActivity activity = (com.privatro.libaiperson.DallaVoMakeActivity) this.b;
                // A null item means no figure is in progress, so no task query is sent.
                com.privatro.libaiperson.entities.DallaVoCharacterEntity item = activity.rvAdapter.getProcessingItem();
                if (item != null) {
                    activity.dallaVoDataViewModel.queryCharacterTask(item.taskId);
                }
                return;
            }
            case 10:
                RecordMeiyanVideoActivity recordMeiyanVideoActivity = (RecordMeiyanVideoActivity) this.b;
                // Any camera still held is released and its field cleared before the back camera
                // (index 0) is opened, because Camera.open throws while the device is still in
                // use. cameraFacing is set to the same index that is passed to Camera.open.
                Camera camera = recordMeiyanVideoActivity.camera;
                if (camera != null) {
                    camera.release();
                    recordMeiyanVideoActivity.camera = null;
                }
                Log.d("VideoCaptureActivity", "打开后置相机");
                recordMeiyanVideoActivity.cameraFacing = 0;
                recordMeiyanVideoActivity.camera = Camera.open(0);
                // This is reached only if Camera.open did not throw. Action 18 of
                // ViewActionRunnable runs at once if the caller is already on the UI thread, and
                // is queued otherwise.
                recordMeiyanVideoActivity.runOnUiThread(new ViewActionRunnable(18, recordMeiyanVideoActivity));
                return;
            case 11:
                CalnoVikModePlayWidget widget = (CalnoVikModePlayWidget) this.b;
                // The popup is created on first use and then reused, so later runs show the same
                // instance.
                if (widget.tooLongPopup == null) {
                    widget.tooLongPopup = new PopVideoTooLong(widget.context);
                }
                widget.tooLongPopup.showPopupWindow();
                return;
            case 12:
                CalnoVikModeUploadWidget calnoVikModeUploadWidget = (CalnoVikModeUploadWidget) this.b;
                // The upload controls are replaced by the play widget, with both changes made in
                // one step.
                calnoVikModeUploadWidget.playWidget.setVisibility(View.VISIBLE);
                calnoVikModeUploadWidget.uploadGroup.setVisibility(View.GONE);
                return;
            case 13:
                ((AiExploreAdapter.MutePreparedListener) this.b).coverView.setVisibility(View.GONE);
                return;
            case 14:
                ((QuateTorDownloadFailedItemView) this.b).setVisibility(View.GONE);
                return;
            case 15:
                PopVoiceConfigure popVoiceConfigure = (PopVoiceConfigure) this.b;
                // The list scrolls with animation to the adapter's selectedIndex, which must be a
                // valid position in the list.
                popVoiceConfigure.voiceRecycler.smoothScrollToPosition(popVoiceConfigure.voiceAdapter.selectedIndex);
                return;
            case 17:
                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) this.b;
                aiPicExampleDetailActivity.getClass();
                Toast.makeText(aiPicExampleDetailActivity, "生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 19:
                // The finished result is revealed: the video and action rows and the save button
                // become visible, and the generating mask is hidden.
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.b;
                mivoViaScheduleActivity.binding.layoutVideo.setVisibility(View.VISIBLE);
                mivoViaScheduleActivity.binding.layoutActions.setVisibility(View.VISIBLE);
                mivoViaScheduleActivity.generatingMask.setVisibility(View.GONE);
                mivoViaScheduleActivity.saveButton.setVisibility(View.VISIBLE);
                return;
            case 20:
                // Any Context works as the target here, such as an Activity.
                Toast.makeText((android.content.Context) this.b, "记录已删除", Toast.LENGTH_SHORT).show();
                return;
            case 21:
                AmendFramesActivity amendFramesActivity = (AmendFramesActivity) this.b;
                amendFramesActivity.hideLoading();
                // The loading indicator is hidden first. Then a new list with four
                // default-constructed StoryboardPictureEntity entries replaces pictureList, and
                // that list is passed to the pager adapter, so the pager always shows exactly four
                // entries.
                amendFramesActivity.pictureList = new ArrayList<>();
                amendFramesActivity.pictureList.add(new StoryboardPictureEntity());
                amendFramesActivity.pictureList.add(new StoryboardPictureEntity());
                amendFramesActivity.pictureList.add(new StoryboardPictureEntity());
                amendFramesActivity.pictureList.add(new StoryboardPictureEntity());
                amendFramesActivity.pageAdapter.setData(amendFramesActivity.pictureList);
                return;
            case 23:
                ChatActivity.ViewHideListener viewHideListener = (ChatActivity.ViewHideListener) this.b;
                // Both views are reached through the listener's reference to its activity's
                // binding. The connecting view and its tip are hidden together.
                viewHideListener.activity.binding.connectingView.setVisibility(View.GONE);
                viewHideListener.activity.binding.connectingTip.setVisibility(View.GONE);
                return;
            case 24:
                PersonalCenterActivity personalCenterActivity = (PersonalCenterActivity) this.b;
                // The login flag is cleared before refreshUserView, so the view reflects the
                // logged-out state.
                com.belmevel.baselib.utils.SpConfig.getPrefs().edit().putInt("user_state", -1).apply();
                personalCenterActivity.refreshUserView(true);
                // The Toast appears after the view has been refreshed for the logged-out state.
                Toast.makeText(personalCenterActivity, "您已退出登录", Toast.LENGTH_SHORT).show();
                return;
            case 26:
                AiChangeBoardHistoryActivity aiChangeBoardHistoryActivity = (AiChangeBoardHistoryActivity) this.b;
                // The static-frame twin of ResultDispatchRunnable case 1: the image shows, the two
                // state rows and the video hide.
                aiChangeBoardHistoryActivity.imageView.setVisibility(View.VISIBLE);
                aiChangeBoardHistoryActivity.binding.firstRow.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.binding.secondRow.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.videoView.setVisibility(View.GONE);
                // The button label changes to match the still image now on screen.
                aiChangeBoardHistoryActivity.binding.modifyButton.setText("使用图片");
                return;
            case 27:
                AiChangeBoardListActivityV2 aiChangeBoardListActivityV2 = (AiChangeBoardListActivityV2) this.b;
                // Unlike case 15, this jumps to the adapter's selectedPosition without animation.
                aiChangeBoardListActivityV2.recyclerView.scrollToPosition(aiChangeBoardListActivityV2.adapter.selectedPosition);
                return;
            case 28:
                RiskCheckCallback riskCheckCallback = (RiskCheckCallback) this.b;
                AiTaskType aiTaskType = AiTaskType.RiskCheck;
                // The current text of the fragment's input widget, the RiskCheck task type and
                // this callback are passed to showNetworkRemind. The cast requires inputWidget to
                // be a QuateTorPrinterEditText, and the text is read when run() executes.
                riskCheckCallback.fragment.showNetworkRemind(aiTaskType, ((QuateTorPrinterEditText) riskCheckCallback.fragment.binding.inputWidget).getText().toString(), riskCheckCallback);
                return;
        }
    }
}
