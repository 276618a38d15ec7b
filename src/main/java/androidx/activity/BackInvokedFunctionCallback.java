/*
 * Adapts a Kotlin no-argument function to the platform OnBackInvokedCallback interface, so each
 * back event the framework dispatches calls that function and ignores its return value.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

/**
 * Forwards a framework back-invoked event to the wrapped function.
 */
public final class BackInvokedFunctionCallback implements OnBackInvokedCallback {
    public final Function0 onBackInvoked;

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        this.onBackInvoked.invoke();
    }

    public BackInvokedFunctionCallback(Function0 onBackInvoked) {
        this.onBackInvoked = onBackInvoked;
    }
}
