/*
 * An empty ViewFactory: it reports zero items, returns type 0 for any position, returns null from
 * createView, and its reset does nothing.
 */
package defaults;

import android.content.Context;
import android.view.View;

public final class NullViewFactory extends ViewFactory {
    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final int getItemType(int position) {
        return 0;
    }

    @Override
    public final View createView(Context context, int type) {
        return null;
    }

    @Override
    public final void reset() {
    }
}
