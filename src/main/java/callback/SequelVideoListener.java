package callback;

/** The screen that takes a chosen sequel video from the person-select widget (read back by cast). */
public interface SequelVideoListener {
}
