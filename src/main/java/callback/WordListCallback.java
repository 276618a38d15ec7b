package callback;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Start-up prefetch of /papp/word_to_fun/list: the answer is read and closed, a failure is logged.
 */
public final class WordListCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("dbg", "word_to_fun/list failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.close();
    }
}
