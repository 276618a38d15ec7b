package app.enums;

public final class EnumOrdinals {

    /** The position of an enum constant in its declaration. */
    public static int ordinal(Object value) {
        return ((Enum<?>) value).ordinal();
    }
}
