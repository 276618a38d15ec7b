package network;

import com.belmevel.baselib.net.DataService;

/**
 * Makes sure the shared HTTP client exists before a request is built on it.
 */
public final class NetworkHelper {

    public static void prepare() {
        DataService.getOkHttpClient();
    }
}
