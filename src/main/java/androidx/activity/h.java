package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

import app.json.JsonParser;

/**
 * On run, delivers one result for a request code through the registry.
 */
public final class h implements Runnable {
    public final ActivityResultRegistry c;
    public final int a;
    public final ActivityResultContract.SynchronousResult<?> b;

    public h(ActivityResultRegistry registry, int requestCode, ActivityResultContract.SynchronousResult<?> result) {
        this.c = registry;
        this.a = requestCode;
        this.b = result;
    }

    /** Parses json into an instance of cls. */
    public static <T> T fromJson(Class<T> cls, String json) {
        return new JsonParser().fromJson(cls, json);
    }

    @Override
    public final void run() {
        // A request code with no key drops the result; a key not yet launched keeps it pending.
        c.dispatchResult(a, b.getValue());
    }
}
