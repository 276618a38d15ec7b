package recording;

/** Told on the main thread of each new loudness reading while recording. */
public interface RecordListener {
    void onRecordEvent();
}
