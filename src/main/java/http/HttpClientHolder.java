package http;

import android.os.Handler;
import android.os.Looper;

import com.belmevel.baselib.net.DataService;

import okhttp3.OkHttpClient;

/** Shared HTTP client and main-thread handler; results are handed on as a numeric state. */
public final class HttpClientHolder {
    public static final OkHttpClient client = DataService.getOkHttpClient();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onResultReceived(HttpResult result);
    }

    public static final class HttpResult {
        public final int state;

        public HttpResult(int state) {
            this.state = state;
        }
    }
}
