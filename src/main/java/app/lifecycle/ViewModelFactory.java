/*
 * Creates any requested ViewModel by reflection through its public no-arg constructor. If that
 * fails with IllegalAccessException or InstantiationException, it prints the trace and returns
 * null.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        try {
            // Class.newInstance also rethrows, unwrapped, any exception the constructor itself
            // throws, and the catch below does not cover those.
            return cls.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
