package callback;

/** The blessing voice view that generated blessing text and voice results are shown on. */
public interface AiBlessVoiceCallback {
}
