/*
 * Holds the DEFAULT_STYLE constant, whose value is 0.
 */
package app.personalcenter.handlers;

import java.util.ArrayList;

public final class FuncContainerConstants {
    public static final int DEFAULT_STYLE = 0;

    static {
        new ArrayList<>();
    }
}
