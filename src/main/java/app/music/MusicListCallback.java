/*
 * OkHttp callback for the music popup's list request. OkHttp calls back off the UI thread, so each
 * outcome is posted to the main looper: a DelayedTaskRunnable on failure, or an ActionRunnable
 * carrying the body text.
 */
package app.music;

import android.os.Handler;
import android.os.Looper;

import com.belmevel.libimgvideo.pop.PopImgToVideoMusicBg;

import java.io.IOException;

import app.guide.ActionRunnable;
import app.guide.DelayedTaskRunnable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Background music list request of the music popup: fills the list, or shows it empty on failure. */
public final class MusicListCallback implements Callback {

    public final PopImgToVideoMusicBg pop;
    public final PopImgToVideoMusicBg host;

    public MusicListCallback(PopImgToVideoMusicBg pop) {
        this.pop = pop;
        this.host = pop;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new DelayedTaskRunnable(20, this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on the callback thread, so only the finished string goes on to the main
        // thread.
        String json = response.body().string();
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 13, json));
    }
}
