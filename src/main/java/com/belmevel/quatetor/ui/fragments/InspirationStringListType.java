/*
 * A Gson TypeToken that keeps the List<String> type at runtime for parsing.
 */
package com.belmevel.quatetor.ui.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class InspirationStringListType extends TypeToken<List<String>> {
    public InspirationStringListType() {
    }
}
