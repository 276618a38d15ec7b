package app.media.player;

/** Player engine for the preview pages; T is the view the engine plays into. */
public interface DeleteConfirmListener<T> {
}
