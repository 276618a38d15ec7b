package app.filter;

/** Renderer that draws the camera frames of the beauty preview through the effect chain. */
public class FilterRenderer {
}
