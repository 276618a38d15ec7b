package app.audio;

import java.util.concurrent.Executor;

/** Microphone source; the recording callback may only be set while it is CONFIGURED. */
public final class AudioSource {
    public enum State { CONFIGURED, STARTED, RELEASED }

    public State state = State.CONFIGURED;
    public Executor callbackExecutor;
    public RecordingCallback recordingCallback;

    /** Hears the recording's events on callbackExecutor. */
    public interface RecordingCallback {
    }
}
