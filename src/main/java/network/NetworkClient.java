package network;

/** Hands a raw JSON answer to its listener; selreren.ActionRunnable checks the code first. */
public final class NetworkClient {
    public interface Listener {
        void onSuccess(String json);
    }

    public Listener listener;

    /** The request callback of one client; outer is the client whose listener gets the answer. */
    public static final class ResponseCallback {
        public final NetworkClient outer;

        public ResponseCallback(NetworkClient outer) {
            this.outer = outer;
        }
    }
}
