/*
 * Offers delete and report actions for one image-to-video record identified by imgVideoId. Delete
 * opens a confirmation popup whose confirm calls onConfirm to post the deletion. The result
 * reaches the makeVideoDone value of the activity-scoped ImageToVideoViewModel, which is observed
 * in onViewCreated. Report opens a PopIllegalReport for the same id.
 */
package com.belmevel.libimgvideo.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libimgvideo.viewmodel.DeleteHistoryCallback;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoViewModel;

import java.util.Objects;

import app.callback.ActivityResultCallback;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

import app.lifecycle.ViewModelFactory;

public class PopImgVideoToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.ConfirmListener {
    public TextView deleteButton;
    public TextView reportButton;
    public PopIllegalReport reportDialog;
    public PopDeleteRemind deleteDialog;
    public ImageToVideoViewModel viewModel;
    /**
     * Read when an action runs or a result arrives, not at construction, so the caller must set it
     * before the user taps.
     */
    public int imgVideoId;

    public PopImgVideoToolMore(Context context) {
        super(context);
        setContentView(R.layout.pop_detail_more_tools);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final void onConfirm() {
        ImageToVideoViewModel model = viewModel;
        String ids = String.valueOf(imgVideoId);
        app.core.AppContext.getCurrentActivity();
        FormBody body = new FormBody.Builder()
                .add("appCode", "quatetor")
                .add("param", AttributionHelper.getAcsParam())
                .add("ids", ids)
                .build();
        // The callback gets the same ViewModel whose makeVideoDone the observer in onViewCreated
        // watches.
        DataService.postEnqueue("https://app.example".concat("/papp/image_to_video_del"), body, new DeleteHistoryCallback(model));
    }


    @Override
    public final void onClick(View v) {
        // dismiss() runs before either child popup is opened.
        dismiss();
        if (v == deleteButton) {
            // The delete confirmation is built once and reused, with this popup as its confirm
            // listener; the report popup below is built anew on each tap.
            if (deleteDialog == null) {
                deleteDialog = new PopDeleteRemind(getContext());
                deleteDialog.listener = this;
            }
            deleteDialog.showPopupWindow();
        } else if (v == reportButton) {
            reportDialog = new PopIllegalReport(getContext());
            reportDialog.setTarget(11, String.valueOf(imgVideoId));
            reportDialog.reportSource = String.valueOf(imgVideoId);
            reportDialog.showPopupWindow();
        }
    }

    @Override
    public final void onViewCreated(View v) {
        deleteButton = v.findViewById(R.id.tv_tool_delete);
        reportButton = v.findViewById(R.id.tv_tool_report);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        // Requires the current activity to be a BaseBindActivity; the ViewModel is scoped to that
        // activity, so other code asking the same provider for this class gets this same instance.
        BaseBindActivity activity = (BaseBindActivity) app.core.AppContext.getCurrentActivity();
        viewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(ImageToVideoViewModel.class);
        // True means the deletion succeeded: the id is passed back through the registered
        // ActivityResultCallback, if any, and the activity is closed; false only shows a failure
        // toast.
        viewModel.makeVideoDone.observe(activity, deleted -> {
            if (deleted) {
                Toast.makeText(activity, "记录删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("KEY_IMG_VIDEO_ID", imgVideoId);
                ListenerManager instance = ListenerManager.getInstance();
                Objects.toString(instance.activityResultCallback);
                ActivityResultCallback listener = instance.activityResultCallback;
                if (listener != null) {
                    listener.onResult(intent);
                }
                activity.finish();
            } else {
                Toast.makeText(activity, "删除失败请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
