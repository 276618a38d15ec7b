/*
 * Holds option labels, an item list, a selection list and a NetworkUtils.ResultCallback so they
 * travel as one value; the constructor stores the given references as they are, so later changes
 * to the lists show through.
 */
package com.belmevel.baselib.utils;

import java.util.ArrayList;
import java.util.List;

public final class ChoiceConfig {
    public final String[] options;

    public final List items;

    public final ArrayList selections;

    public final NetworkUtils.ResultCallback callback;

    public ChoiceConfig(String[] options, ArrayList items, ArrayList selections, NetworkUtils.ResultCallback callback) {
        this.options = options;
        this.items = items;
        this.selections = selections;
        this.callback = callback;
    }
}
