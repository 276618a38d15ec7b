/*
 * OkHttp callback that moves both outcomes onto the activity's UI thread. A failure posts a
 * ResultDispatchRunnable with code -1 and the type; a response reads its whole body on the
 * callback thread, then posts a ChatTask with the body, type, title and -1.
 */
package app.ppt.callbacks;

import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.lorvozo.libaippt.ui.PowerPointWebActivity;

import java.io.IOException;

import app.async.ChatTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of a PPT rename (type "1") or delete request; the result is handled on the page's UI
 * thread.
 */
public final class ChatActivityHolder implements Callback {
    public final PowerPointWebActivity activity;
    public final String type;
    public final String title;

    public ChatActivityHolder(PowerPointWebActivity activity, String type, String title) {
        this.activity = activity;
        this.type = type;
        this.title = title;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new ResultDispatchRunnable(this, -1, type));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the UI thread; OkHttp's string() consumes the body and closes
        // it.
        String body = response.body().string();
        activity.runOnUiThread(new ChatTask(this, body, type, title, -1));
    }
}
