package app.slides;

/** One item placed on a slide. */
public interface SlideItem {
}
