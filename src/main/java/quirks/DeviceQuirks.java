package quirks;

import java.util.ArrayList;
import java.util.List;

/** Device-wide quirks, looked up by type; this device registers none unless added. */
public final class DeviceQuirks {
    public static final List<Object> QUIRKS = new ArrayList<>();

    public static <T> T get(Class<T> type) {
        for (Object quirk : QUIRKS) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
