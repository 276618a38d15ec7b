/*
 * Carries the scene fragment, the structure entry being edited and its position for a
 * PopEditContetnWindow.EditContentCallback; the class body only stores these three values.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.quatetor.pop.PopEditContetnWindow;
import com.belmevel.baselib.entities.TemplateContentEntity;

public final class SceneEditListener implements PopEditContetnWindow.EditContentCallback {
    public final OrienteerSceneFragment fragment;
    public final TemplateContentEntity entity;
    public final int position;

    public SceneEditListener(OrienteerSceneFragment fragment, TemplateContentEntity item, int position) {
        this.fragment = fragment;
        this.entity = item;
        this.position = position;
    }
}
