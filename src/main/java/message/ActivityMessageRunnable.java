package message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.ExtractPersonEntity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;

import org.greenrobot.greendao.AbstractDao;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.core.AppContext;
import app.json.JsonParser;
import okhttp3.FormBody;

/**
 * Steps picked by type:
 * 5 tells on the activity (second) whether the file (third) was saved;
 * 7 ends the debug-channel drawing of the prompt (second): the fragment's (first) born rows of the
 *   current talk in the dao (third) are marked done;
 * 8 takes the extracted characters (second) of the form's style (third) into the person widget (first);
 * 10 copies the file (first) to the path (second), then tells the listener (third) on the main thread.
 */
public final class ActivityMessageRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public ActivityMessageRunnable(Object first, Object second, Object third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 5:
                Toast.makeText((Activity) second, TextUtils.isEmpty((String) third) ? "保存失败" : "已保存到 " + third, Toast.LENGTH_SHORT).show();
                break;
            case 7: {
                AiDrawingFragment fragment = (AiDrawingFragment) first;
                AbstractDao<AiPicDbDataEntity, Long> dao = (AbstractDao<AiPicDbDataEntity, Long>) third;
                for (AiPicDbDataEntity entity : dao.loadAll()) {
                    if (fragment.currentTalkId.equals(entity.talkId) && second.equals(entity.picPikPrompt)) {
                        entity.setSuccess();
                        dao.update(entity);
                    }
                }
                fragment.hideLoading();
                break;
            }
            case 8: {
                QuateTorPersonSelectWidget widget = (QuateTorPersonSelectWidget) first;
                String style = ((FormBody) third).value(1);
                ExtractPersonEntity entity = new JsonParser().fromJson(ExtractPersonEntity.class, (String) second);
                boolean ok = entity != null && entity.getCode() == 1 && entity.getResult() != null;
                if (ok) {
                    widget.personCache.put(style, entity);
                }
                if (style.equals(widget.videoStyle)) {
                    widget.binding.loadingLayout.setVisibility(View.GONE);
                    if (ok) {
                        widget.extractResult = entity;
                        widget.characterAdapter.setData(entity.getResult().getPeopleList());
                    } else {
                        widget.binding.errorLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 10: {
                String out = (String) second;
                try {
                    Files.copy(new File((String) first).toPath(), new File(out).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    out = "";
                }
                String path = out;
                AppContext.getCurrentActivity().runOnUiThread(() -> ((FileUtils.OnFileWrittenListener) third).onFileWritten(path));
                break;
            }
        }
    }
}
