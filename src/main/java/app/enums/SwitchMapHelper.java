package app.enums;

/** Enums kept as ints (1-based): their ordinal and their values. */
public final class SwitchMapHelper {
    private SwitchMapHelper() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }

    /** The values 1..size. */
    public static int[] create(int size) {
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] createValues(int size) {
        return create(size);
    }
}
