package com.belmevel.quatetor.ui.fragments;

/** Left out of the build: ScrollLoadListener's first text (a package-private LinearLayoutManager call); nothing calls it. */
final class ScrollLoadListenerLeftOut {
    void left(LinearLayoutManager llm) {
            // Scans children from last to first for one that is completely visible. Its adapter
            // position is the last fully visible item, or -1 if there is none.
            View view = llm.findOneVisibleChild(llm.getChildCount() - 1, -1, true, false);
            int lastVisiblePosition = view != null ? RecyclerView.LayoutManager.getPosition(view) : -1;
    }
}
