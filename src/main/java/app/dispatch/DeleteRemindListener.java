package app.dispatch;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;

import java.util.List;

import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import imgvideo.adapter.MusicTypeAdapter;

/**
 * Picked by kind: 9 takes the picture picked from the gallery (a Uri) into the frame list screen's
 * crop step; 10 deletes the chat records checked on the chat tab once the delete reminder is
 * confirmed; 13 is the music type list's callback of the image-to-video music popup.
 */
public final class DeleteRemindListener implements ActivityResultCallback<Uri>, PopDeleteRemind.ConfirmListener, MusicTypeAdapter.MusicTypeCallback {
    public final int kind;
    public final Object target;

    public DeleteRemindListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Uri uri) {
        LocalPictureVideoResult result = null;
        if (uri != null) {
            result = new LocalPictureVideoResult();
            result.filePath = FileUtils.getFilePathByUri(uri);
        }
        ((AiChangeBoardListActivityV2) target).onMediaSelected(result, "");
    }

    @Override
    public void onConfirm() {
        AiChatFragment2 fragment = (AiChatFragment2) target;
        ChatDialogueDao dao = new ChatDialogueDao(ChatDatabaseHelper.getInstance(fragment.requireContext()).getDatabase());
        for (ChatDialogueEntity item : (List<ChatDialogueEntity>) fragment.chatAdapter.items) {
            if (item.checked) {
                dao.delete(item);
            }
        }
        fragment.switchEditMode(1);
        fragment.reloadMessages();
    }
}
