/*
 * Static helpers that look up a view by id below a root, with several aliases that all delegate to
 * one search, plus two string checks.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.view.ViewGroup;

/** Finds a binding's child views by id (searches below the root, as view binding does). */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View root) {
        // A plain View has no children, so it gives null even when the root's own id matches.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        // The root itself is never matched: each child's subtree is searched in order, and the
        // first hit wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                // The cast is unchecked, so a wrong view type fails as a ClassCastException at the
                // caller's assignment.
                return (T) view;
            }
        }
        return null;
    }

    public static <T extends View> T find(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findById(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findChild(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findView(int id, View root) {
        return findChildViewById(id, root);
    }

    /**
     * Despite the name, a missing view still returns null here.
     */
    public static <T extends View> T findRequiredView(int id, View root) {
        return findChildViewById(id, root);
    }

    /**
     * Whitespace counts as blank, so "  " is blank, yet isNonEmpty("  ") is true.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNonEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
