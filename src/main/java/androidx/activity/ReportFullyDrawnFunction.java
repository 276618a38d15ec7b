/*
 * Wraps a ComponentActivity as a no-argument function whose each invocation calls reportFullyDrawn
 * on that activity.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class ReportFullyDrawnFunction implements Function0 {
    public final ComponentActivity activity;

    public ReportFullyDrawnFunction(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity componentActivity = this.activity;
        componentActivity.reportFullyDrawn();
        // Function0 must return an object, so null stands for no result.
        return null;
    }
}
