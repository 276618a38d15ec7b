package androidx.activity;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * On run, delivers one result for a request code through the registry.
 */
public final class h implements Runnable {
    public final ComponentActivity$a c;
    public final int a;
    public final ActivityResultContract.SynchronousResult<?> b;

    public h(ComponentActivity$a registry, int requestCode, ActivityResultContract.SynchronousResult<?> result) {
        this.c = registry;
        this.a = requestCode;
        this.b = result;
    }

    @Override
    public final void run() {
        androidx.activity.result.e_2 registry = this.c;
        int requestCode = this.a;
        Object value = this.b.getValue();
        String key = (String) registry.a.get(requestCode);
        // A request code with no key drops the result.
        if (key != null) {
            // Hand the result to a registered callback, else keep it as pending.
            androidx.activity.result.e_2.a_2 entry = (androidx.activity.result.e_2.a_2) registry.e.get(key);
            if (entry != null) {
                androidx.activity.result.a_2 callback = entry.a;
                if (callback != null) {
                    // The result is delivered only if the key was launched; removing the key means
                    // a second result for it is dropped.
                    if (registry.d.remove(key)) {
                        callback.d(value);
                        return;
                    }
                    return;
                }
            }
            // The key is removed from g so it keeps a single pending value, which is now in f.
            registry.g.remove(key);
            registry.f.put(key, value);
        }
    }
}
