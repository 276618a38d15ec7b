package com.belmevel.quatetor.ui.fragments;

/** Left out of the build: OrienteerSceneFragment's first text of the structure-line click (the adapter has no such listener; TemplateEditClickListener opens the popup). */
final class OrienteerSceneFragmentLeftOut {
    void left() {
        structureAdapter.onItemClickListener = (item, position) ->
                new PopEditContetnWindow(fragmentActivity, item.getContent(), new SceneEditListener(this, item, position)).x();
    }
}
