package com.belmevel.libaibless.recorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/** Settings of the next recording: source, rate, PCM encoding, output format and folder. */
public class RecordConfig {
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int sampleRate = 16000;
    /** AudioFormat encoding; 2 = 16-bit PCM. */
    public int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    public RecordFormat format = RecordFormat.WAV;
    /** Ends with a separator: file names are appended directly. */
    public String recordDir;

    public enum RecordFormat {
        WAV(".wav"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
