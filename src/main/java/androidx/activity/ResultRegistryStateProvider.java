package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/**
 * Saved-state provider that saves the activity's result registry (launched and pending keys).
 */
public final class ResultRegistryStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int a;
    public final ComponentActivity b;

    public ResultRegistryStateProvider(ComponentActivity componentActivity, int i) {
        this.a = i;
        this.b = componentActivity;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        b.getActivityResultRegistry().onSaveInstanceState(bundle);
        return bundle;
    }
}
