package quirks;

import android.util.Range;

/** Quirk holding the zoom range a camera supports. */
public final class ZoomCapability {
    public final Range<Integer> range;

    public ZoomCapability(Range<Integer> range) {
        this.range = range;
    }
}
