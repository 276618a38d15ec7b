/*
 * Handles a click on a video entry's feedback icon. Clicks do nothing in the owner's select mode,
 * once overlayView is GONE, or when the owner has no actionListener. With isOpenAdjust 0 it opens
 * the feedback options dialog straight away. Otherwise it makes sure a task exists for the
 * detail's taskId and opens PopReceiveFeedBack on the current activity; cancelling that popup
 * leads to the same options dialog, and its other path swaps both icons and reports the result.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.manage.MixPopupManager;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.pop.PopReceiveFeedBack;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.DialogHelper;

import app.core.AppContext;

public final class FeedbackClickListener implements View.OnClickListener {

    public final ImageView overlayView;
    public final VideoDetailEntity detail;
    public final VideoDetailAdapter2 owner;
    public final ImageView secondaryView;

    public FeedbackClickListener(int position, ImageView overlayView, ImageView secondaryView,
                                 VideoDetailAdapter2 owner, VideoDetailEntity detail) {
        this.owner = owner;
        this.overlayView = overlayView;
        this.detail = detail;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectMode) {
            return;
        }
        if (overlayView.getVisibility() == View.GONE) {//已经反馈了，这里不再可点击
            return;
        }
        if (owner.actionListener != null) {
            if (detail.isOpenAdjust == 0) {
                DialogHelper.showFeedbackOptions(3, new FeedbackCallback(overlayView, secondaryView, owner, detail));
            } else {
                // The popup is keyed by taskId, so a task is saved from the detail first when
                // UserManage has none for that id.
                if (UserManage.getTaskEntity(detail.taskId) == null) {
                    VideoManage.saveTaskFromDetail(detail);
                }
                MixPopupManager.getInstance();
                String taskId = detail.taskId;
                Contact.ReceiveFeedBackCallBack callBack = new Contact.ReceiveFeedBackCallBack() {
                    @Override
                    public void onCancel() {
                        DialogHelper.showFeedbackOptions(3, new FeedbackCallback(overlayView, secondaryView, owner, detail));
                    }

                    @Override
                    public void onToChange() {
                        // Hiding overlayView here also stops later clicks, because onClick returns
                        // early once it is GONE; secondaryView takes its place.
                        overlayView.setImageDrawable(owner.context.getDrawable(2131755250));
                        overlayView.setVisibility(View.GONE);
                        secondaryView.setImageDrawable(ContextCompat.getDrawable(owner.context, 2131755215));
                        secondaryView.setVisibility(View.VISIBLE);
                        //上报埋点
                        ((VideoHistoryFragment) owner.actionListener).reportDeleteResult(2, detail, "去调整");
                    }
                };
                // 在当前页面弹出反馈弹窗
                Activity activity = AppContext.getCurrentActivity();
                PopReceiveFeedBack pop = new PopReceiveFeedBack(activity);
                pop.boardId = taskId;
                pop.callback = callBack;
                pop.showPopupWindow();
            }
        }
    }
}
