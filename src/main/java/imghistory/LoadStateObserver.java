/*
 * Observes the raw response string. An empty response toasts a network message. Otherwise the JSON
 * is parsed: code 1 opens the image-to-video history and finishes the play screen, and any other
 * code toasts the server's msg when one is present.
 */
package imghistory;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.lorrotor.HomeTab;

/** Answer to re-dubbing the video with new music: on success the history opens and this screen closes. */
public final class LoadStateObserver implements Observer<String> {
    public final AiImgVideoPlayActivity activity;

    public LoadStateObserver(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String response) {
        // An empty string counts as no connection, so it is never parsed.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper json = JsonParser.parseObject(response);
        if (json.getInteger("code") == 1) {
            ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
            activity.finish();
        } else if (!TextUtils.isEmpty(json.getString("msg"))) {
            Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
