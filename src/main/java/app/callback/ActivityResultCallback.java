package app.callback;

import android.content.Intent;

/** Told the result intent of a page opened from a history list (for example a deleted item). */
public interface ActivityResultCallback {
    void onResult(Intent data);
}
