package com.belmevel.quatetor.ui.fragments;

/** Left out of the build: AiDrawingFragment lines that set a save listener the picture popup does not have; nothing calls it. */
final class AiDrawingFragmentLeftOut {
    void left(PopPictureDetails details) {
                PictureSaveListener saveListener = new PictureSaveListener(this);
                details.previewView.saveListener = saveListener;
    }
}
