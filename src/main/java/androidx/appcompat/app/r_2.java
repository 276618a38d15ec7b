package androidx.appcompat.app;

/**
 * Shared holder picked by kind; kind 5 is the chat question blacklist (questions answered with a
 * fixed reply instead of a request). The release build's list is not in the source, so it is empty.
 */
public final class r_2 {
    public static r_2 b;
    public final Object a;

    public r_2(int kind) {
        this.a = kind == 5 ? new String[0] : null;
    }
}
