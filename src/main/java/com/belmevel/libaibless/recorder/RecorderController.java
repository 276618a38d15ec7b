/*
 * Singleton that captures microphone PCM with AudioRecord on a new thread and writes it to a file.
 * Listeners hear about state changes, errors, per-read events and the finished file on the main
 * thread. start sets RECORDING and spawns the worker, while stop only sets STOP. The worker's loop
 * sees the change, closes the file, fills in the WAV header if needed, and moves through FINISH to
 * IDLE. The volatile state field is the only link between the calling thread and the worker.
 */
package com.belmevel.libaibless.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import gd.RecordStateListener;
import recording.RecordListener;

/** Records mono PCM on a worker thread into the given path; a WAV file gets its header when stopped. */
public class RecorderController {
    /**
     * Volatile is needed for double-checked locking, so that no thread sees a half-built instance.
     */
    private static volatile RecorderController instance;
    public volatile RecordState state = RecordState.IDLE;
    public RecordStateListener recordListener;
    public Object stateListener;
    /** Receives the finished file. */
    public ResultListener soundSizeListener;
    public RecordListener decibelListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RecorderController getInstance() {
        if (instance == null) {
            synchronized (RecorderController.class) {
                if (instance == null) {
                    instance = new RecorderController();
                }
            }
        }
        return instance;
    }

    public void start(String path, RecordConfig config) {
        // A recording starts only from IDLE or FINISH; calls made in RECORDING or STOP are ignored
        // without any notice.
        if (state != RecordState.IDLE && state != RecordState.FINISH) {
            return;
        }
        if (path == null) {
            notifyError("录音文件路径为空");
            return;
        }
        setState(RecordState.RECORDING);
        // State is set before the thread starts, so the loop's first check already sees RECORDING.
        new Thread(() -> record(new File(path), config), "record").start();
    }

    public void stop() {
        if (state == RecordState.RECORDING) {
            setState(RecordState.STOP);
        }
    }

    @SuppressLint("MissingPermission")
    private void record(File file, RecordConfig config) {
        int channel = AudioFormat.CHANNEL_IN_MONO;
        int size = AudioRecord.getMinBufferSize(config.sampleRate, channel, config.encodingConfig);
        AudioRecord audioRecord = null;
        long bytes = 0;
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean wav = config.format == RecordConfig.RecordFormat.WAV;
            if (wav) {
                // Forty-four zero bytes reserve the header space, and writeWavHeader fills it once
                // the data length is known.
                out.write(new byte[44]);
            }
            // Buffers are at least 2048 bytes, which also covers a negative error code from
            // getMinBufferSize.
            audioRecord = new AudioRecord(config.audioSource, config.sampleRate, channel, config.encodingConfig, Math.max(size, 2048));
            audioRecord.startRecording();
            byte[] buffer = new byte[Math.max(size, 2048)];
            while (state == RecordState.RECORDING) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // Zero or a negative error code is skipped, and the loop keeps reading while the
                // state is RECORDING.
                if (read > 0) {
                    out.write(buffer, 0, read);
                    bytes += read;
                }
                if (decibelListener != null) {
                    mainHandler.post(decibelListener::onRecordEvent);
                }
            }
            // The stream is closed before writeWavHeader reopens the file; the close from
            // try-with-resources then does nothing more.
            out.close();
            if (wav) {
                writeWavHeader(file, bytes, config);
            }
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            // The state is set directly, not through setState, so listeners get onError but no
            // state change.
            state = RecordState.IDLE;
            notifyError(String.valueOf(e.getMessage()));
            return;
        }
        audioRecord.stop();
        audioRecord.release();
        // Posts run in order FINISH, onResult, IDLE, although the state field is already IDLE when
        // they run.
        setState(RecordState.FINISH);
        mainHandler.post(() -> {
            if (soundSizeListener != null) {
                soundSizeListener.onResult(file);
            }
        });
        setState(RecordState.IDLE);
    }

    private static void writeWavHeader(File file, long dataLen, RecordConfig config) throws IOException {
        // Any encoding other than 8-bit counts as 16 bits; for mono, byteRate is sampleRate times
        // bytes per sample, for example 16000 × 2 = 32000.
        int bits = config.encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        int byteRate = config.sampleRate * bits / 8;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.writeBytes("RIFF");
            // RandomAccessFile writes big-endian, so numbers are byte-reversed for WAV's
            // little-endian fields. The RIFF size is the data plus 36, so 64000 data bytes give
            // 64036.
            raf.writeInt(Integer.reverseBytes((int) (dataLen + 36)));
            raf.writeBytes("WAVEfmt ");
            raf.writeInt(Integer.reverseBytes(16));
            // These two fields are format 1 (PCM), then 1 channel.
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeInt(Integer.reverseBytes(config.sampleRate));
            raf.writeInt(Integer.reverseBytes(byteRate));
            raf.writeShort(Short.reverseBytes((short) (bits / 8)));
            raf.writeShort(Short.reverseBytes((short) bits));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes((int) dataLen));
        }
    }

    private void setState(RecordState newState) {
        state = newState;
        mainHandler.post(() -> {
            if (recordListener != null) {
                recordListener.onStateChange(newState);
            }
        });
    }

    private void notifyError(String message) {
        mainHandler.post(() -> {
            if (recordListener != null) {
                recordListener.onError(message);
            }
        });
    }

    public enum RecordState {
        IDLE, RECORDING, STOP, FINISH
    }

    public interface ResultListener {
        void onResult(File file);
    }
}
