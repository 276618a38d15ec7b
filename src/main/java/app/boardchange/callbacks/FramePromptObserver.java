/*
 * Shows the frame description returned by the prompt request in AiChangeBoardListActivityV2. On
 * success it caches the description by frame index and copies it into the selected frame. On a
 * null result or an error code it falls back to the activity's screenDescription.
 */
package app.boardchange.callbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.entities.MivoViaFramePromptEntity;
import com.belmevel.baselib.net.HttpArgResult;

public final class FramePromptObserver implements Observer {

    public final AiChangeBoardListActivityV2 activity;

    public FramePromptObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * 处理分镜画面描述的请求结果。
     * <p>
     * 关键处理步骤：
     * 1. 隐藏加载动画。
     * 2. 检查服务器返回的数据是否有效，若无效则显示默认描述。
     * 3. 更新分镜板描述视图并存储分镜板描述。
     */
    @Override
    public void onChanged(Object result) {
        // A null value passes the cast and leads to the fallback text below.
        HttpArgResult argResult = (HttpArgResult) result;
        this.activity.hideLoading(); // 当数据发生变化时，隐藏加载的动画
        if (argResult == null) { // 如果服务器返回的数据为空，说明数据异常
            // The fallback shows the activity's stored screenDescription, so the text view never
            // stays on a stale value.
            this.activity.binding.frameDescriptionText.setText(this.activity.screenDescription);
            return;
        }

        int code = argResult.code; // 从返回结果中获取状态码
        if (code == 1) { // 如果状态码为成功
            MivoViaFramePromptEntity prompt = (MivoViaFramePromptEntity) argResult.result; // 从返回结果中获取AI视频帧提示实体
            String description = prompt.screenDescription;
            // The request arguments carry the frame index as an Integer, which becomes the key in
            // frameDescriptions.
            int index = (Integer) argResult.args;

            this.activity.binding.frameDescriptionText.setText(description); // 设置分镜板描述
            this.activity.frameDescriptions.put(index, description); // 存储分镜板描述
            // The description has already been shown and cached even when no frame is selected;
            // only the copy into the frame is skipped.
            if (this.activity.selectedFrame == null) return;
            this.activity.selectedFrame.setFrameDescription(description);
        } else {
            String msg = argResult.msg;
            if (msg != null) {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            }
            // Error codes show the server message only when it is non-null, then restore the
            // default description.
            this.activity.binding.frameDescriptionText.setText(this.activity.screenDescription);
        }
    }
}
