package includes;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** An included layout bound as a whole: only its root view is used. */
public final class IncludedLayoutBinding implements ViewBinding {
    public final View rootView;

    public IncludedLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    public static IncludedLayoutBinding bind(View view) {
        return new IncludedLayoutBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
