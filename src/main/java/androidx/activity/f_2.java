package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Saved-state provider; the field a picks what a() saves.
 */
public final class f_2 implements androidx.savedstate.a_2.b_2 {
    public final int a;
    public final ComponentActivity b;

    public f_2(ComponentActivity componentActivity, int i) {
        this.a = i;
        this.b = componentActivity;
    }

    @Override
    public final Bundle a() {
        switch (this.a) {
            case 0:
                ComponentActivity componentActivity = this.b;
                int ignored = ComponentActivity.r;
                componentActivity.getClass();
                Bundle bundle = new Bundle();
                androidx.activity.result.e_2 registry = componentActivity.j;
                // Codes and keys are read from the same map, so the two lists line up by index
                // when they are restored.
                ArrayList arrayList = new ArrayList(registry.b.values());
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", arrayList);
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(registry.b.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
                // A copy of the pending results is saved, so later changes to g do not alter this
                // bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
                return bundle;
            default:
                FragmentActivity fragmentActivity = (FragmentActivity) this.b;
                int ignoredFlag = FragmentActivity.x;
                // The empty loop repeats j0 until it returns false; only then is ON_STOP sent.
                do {
                } while (FragmentActivity.j0(fragmentActivity.i0(), androidx.lifecycle.f_2.b_2.CREATED));
                fragmentActivity.t.f(androidx.lifecycle.f_2.a_2.ON_STOP);
                // Nothing is saved for this branch; the bundle is always empty.
                return new Bundle();
        }
    }
}
