package app.lifecycle;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;

public final class ViewModelFactory implements d0_2.a_2 {

    @Override
    public final <T extends b0_2> T a(Class<T> cls) {
        try {
            // Needs an accessible no-arg constructor. If reflection fails, the trace is printed
            // and null is returned.
            return cls.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
