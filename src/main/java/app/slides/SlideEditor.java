package app.slides;

/** Puts an item and its shape on one layer of one slide, or reshapes it there. */
public interface SlideEditor {

    void applySlide(int pageIndex, int layerIndex, SlideItem item, SlideShape shape);

    void applyShape(int pageIndex, int layerIndex, SlideItem item, SlideShape shape);

    /** Which slide page and layer an edit goes to. */
    final class SlideEditorArgs {
        public int pageIndex;
        public int layerIndex;
    }
}
