/*
 * Takes the picture returned by the picker and uploads it for the currently selected frame. An OK
 * result with a non-empty filePath extra shows the loading state. When a frame is selected, it
 * sets the view model's loading flag and runs an ImageUploadTask on a background thread with the
 * path, the frame's sort and the activity's taskId.
 */
package app.boardchange.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.viewmodel.AiChangeBoardListViewModel;
import com.belmevel.quatetor.viewmodel.ImageUploadTask;
import com.belmevel.baselib.entities.AiStoryBoardEntity;

import java.util.concurrent.Executors;

public final class UploadImageResultCallback implements ActivityResultCallback<ActivityResult> {

    public final AiChangeBoardListActivityV2 activity;

    public UploadImageResultCallback(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // 检查返回结果是否成功
        if (result.getResultCode() != Activity.RESULT_OK) return;
        // 获取返回结果中的数据
        Intent data = result.getData();
        // 获取返回结果中的文件路径
        String filePath = data.getStringExtra("filePath");
        //filePath没有值
        if (TextUtils.isEmpty(filePath)) return;
        // 显示加载动画
        this.activity.showLoading();
        // 检查当前分镜板是否已选择
        AiStoryBoardEntity selectedFrame = this.activity.selectedFrame;
        // The upload is tied to the selected frame; without one, nothing is sent.
        if (selectedFrame != null) {
            AiChangeBoardListViewModel viewModel = this.activity.viewModel;
            // The frame's sort value serves as its index in the upload.
            int frameIndex = selectedFrame.sort; // 分镜板索引
            String taskId = this.activity.taskId; // 获取当前任务ID
            // setValue is only valid on the main thread, which holds because activity results are
            // delivered there before the work moves to the background.
            viewModel.loading.setValue(Boolean.TRUE);
            // 在后台线程中上传图片
            Executors.newCachedThreadPool()
                    .execute(new ImageUploadTask(viewModel, filePath, frameIndex, taskId));
        }
    }
}
