package callbacks;

/** A finished job's file path and whether it worked. */
public interface ResultCallback {
    void onResult(String path, Boolean success);
}
