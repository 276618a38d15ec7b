/*
 * Whenever the SavedStateRegistry asks this provider for state, the activity's
 * ActivityResultRegistry writes its entries into a new Bundle, which is returned.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/**
 * Saved-state provider that saves the activity's result registry (launched and pending keys).
 */
public final class ResultRegistryStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final ComponentActivity activity;

    public ResultRegistryStateProvider(ComponentActivity componentActivity, int i) {
        this.kind = i;
        this.activity = componentActivity;
    }

    @Override
    public final Bundle saveState() {
        // A new bundle per call, so each save starts empty and holds only what the registry writes
        // now.
        Bundle bundle = new Bundle();
        activity.getActivityResultRegistry().onSaveInstanceState(bundle);
        return bundle;
    }
}
