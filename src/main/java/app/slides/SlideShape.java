package app.slides;

/** The shape an item takes on a slide. */
public interface SlideShape {
}
