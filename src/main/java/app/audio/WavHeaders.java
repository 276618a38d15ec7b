/*
 * Builds the numeric fields of a canonical 44-byte WAV header from a total file size and an audio
 * format; the fields are only computed here, not written out.
 */
package app.audio;

public final class WavHeaders {

    public static final int DEFAULT_VALUE = 0;

    public static final class WavHeader {
        public int chunkSize;
        public short channels;
        public int sampleRate;
        public int byteRate;
        public short blockAlign;
        public short bitsPerSample;

        public int subchunk2Size;

        public WavHeader(int totalSize, int sampleRate, short channels, short bitsPerSample) {
            this.chunkSize = totalSize - 8;
            this.channels = channels;
            this.sampleRate = sampleRate;
            // For 44100 Hz, 16-bit stereo, byteRate = (44100*16/8)*2 = 176400 and blockAlign =
            // (2*16)/8 = 4.
            this.byteRate = ((sampleRate * bitsPerSample) / 8) * channels;
            this.blockAlign = (short) ((channels * bitsPerSample) / 8);
            this.bitsPerSample = bitsPerSample;
            // size without the 44-byte header
            this.subchunk2Size = totalSize - 44;
        }
    }
}
