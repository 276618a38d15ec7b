/*
 * Finds the first character in the activity's adapter that is still being checked and, if it has a
 * task id, posts that id as a form field to the check endpoint. The response goes through a
 * CheckCharacterCallback bound to the activity's view model, so the result comes back through that
 * view model rather than through this task.
 */
package app.lorbevik.listener;

import android.text.TextUtils;

import com.belmevel.baselib.net.DataService;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;
import com.belmevel.libaibless.vm.AiMpCharacterViewModel;
import com.belmevel.libaibless.vm.CheckCharacterCallback;

import java.util.List;

import okhttp3.FormBody;

public final class CharacterCheckTask implements Runnable {
    public final AiMpCharacterManageActivity activity;

    public CharacterCheckTask(AiMpCharacterManageActivity aiMpCharacterManageActivity) {
        this.activity = aiMpCharacterManageActivity;
    }

    @Override
    public final void run() {
        AiMpCharacterEntity aiMpCharacterEntity = null;
        List<AiMpCharacterEntity> dataList = this.activity.adapter.items;
        // The search starts at index 1, so item 0 is never looked at; with one item or fewer the
        // loop does nothing and run returns early.
        for (int i = 1; i < dataList.size(); i++) {
            AiMpCharacterEntity next = dataList.get(i);
            if (next.getIsChecking()) {
                aiMpCharacterEntity = next;
                break;
            }
        }
        // No request is sent when no character is checking or the checking one has a null or empty
        // task id.
        if (aiMpCharacterEntity == null || TextUtils.isEmpty(aiMpCharacterEntity.getTaskId())) {
            return;
        }
        AiMpCharacterViewModel aiMpCharacterViewModel = this.activity.viewModel;
        String taskId = aiMpCharacterEntity.getTaskId();
        FormBody build = new FormBody.Builder().add("taskId", taskId).build();
        DataService.Companion.getEnqueue("https://service.example/papp/ai_greet/chech_face", build,
                new CheckCharacterCallback(aiMpCharacterViewModel));
    }
}
