package capture;

/** Implemented by the beauty-camera recording screen, which receives the microphone's audio. */
public interface AudioListener {
}
