/*
 * Singleton helper that records microphone audio to a timestamped file, plays audio through one
 * shared MediaPlayer from paths, URIs, URLs or raw PCM, checks a file for sound by decoding it,
 * and uploads the latest recording for speech-to-text. Shared fields tie these together:
 * startRecordAudio sets audioFilePath, which the upload, playPCM and playWAV read later. isPlaying
 * makes the playAudioFrom* and playFromUrl methods return early while a playback is active or
 * paused. The small listener classes in this package receive MediaPlayer events and write playedId
 * and isPlaying back into the instance. Their completion handlers call stopAudioPlay, which resets
 * the player and clears those fields so the next play call is accepted.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.core.AppContext;

import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.baselib.entities.RecognizeResult;
import com.belmevel.baselib.net.DataService;

import androidx.core.util.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import recognition.AudioRecognizeCallback;

public class AudioRecordUtils {

    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;

    public static final int SAMPLE_RATE_INHZ = 16000;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AudioRecordUtils instance;
    /**
     * The context from the first getInstance call; contexts passed on later calls are ignored. It
     * locates storage and the voices cache directory.
     */
    private final Context context;
    /**
     * Peak level of each decoded block, from 0 to 1; rebuilt from empty on every
     * checkIfAudioHasSound call.
     */
    public List<Double> amplitudeList;
    public String audioSavePath;
    /**
     * Current recording file; startRecordAudio and initAudioConfig(String, PlaybackListener) set
     * it, and uploadTranscriptionNow, playPCM and playWAV read it, so one of those setters must
     * run first.
     */
    public String audioFilePath;
    /**
     * Id of the playback in progress; the prepared listeners and the private initAudioConfig set
     * it, and stopAudioPlay puts it back to 0.
     */
    public int playedId;
    /**
     * True from start() until stopAudioPlay or a completion handler clears it, including while
     * paused; the guarded play methods return early while it is set.
     */
    public boolean isPlaying;
    private MediaRecorder recorder;
    private MediaPlayer mediaPlayer;
    private boolean isRecording;
    /**
     * Set to 1 by the path, URI and URL play calls and handed to AudioPlayListener.onPlayCompleted
     * as its type.
     */
    public int playType;

    private final SpConfig spUtils;
    private final FunnelEventReporter eventUtils;
    private final Handler handler;
    public interface PlaybackListener {
        void onPlaybackPrepared(int playedId);

        void onPlaybackCompleted(int playedId);
    }

    public interface PlayingStateCallback {
        void onPlayingChanged(boolean isPlay);
    }

    /**
     * Optional observer, called synchronously with true when some play methods start or resume and
     * with false on pause or stop.
     */
    public PlayingStateCallback onAudioPlayedCallback;

    /** Preview events of the voice style popup; type is playType. */
    public interface AudioPlayListener {
        void onPlayStopped(int type, boolean isTimbre);

        void onPlayProgress(int position);

        void onPlayCompleted(int type, int position);
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so the directory falls
     * back to an audio_record folder in internal storage, created here because it may not exist
     * yet.
     */
    private AudioRecordUtils(Context context) {
        this.context = Preconditions.checkNotNull(context);

        File audioRecord = context.getExternalFilesDir("audio_record");
        if (audioRecord != null) {
            audioSavePath = audioRecord.getPath();
        } else {
            File internalRecord = new File(context.getFilesDir(), "audio_record");
            internalRecord.mkdirs();
            audioSavePath = internalRecord.getPath();
        }
        handler = new Handler(Looper.getMainLooper());
        spUtils = SpConfig.getInstance();
        eventUtils = FunnelEventReporter.getInstance();
    }

    /**
     * Peak absolute sample of little-endian 16-bit PCM, scaled to 0..1. Bytes 0x00, 0x80 give
     * sample -32768, so the result is 1.0. For an odd length the Math.min clamps use the last byte
     * as both halves: a lone 0x01 gives 257/32768, about 0.0078. An empty buffer returns 0.
     */
    private double calculateAmplitude(byte[] buffer) {
        double maxAmplitude = 0;
        for (int i = 0; (i < buffer.length); i += 2) {
            int index1 = Math.min(i + 1, buffer.length - 1);
            int index2 = Math.min(i, buffer.length - 1);
            short sample = (short) ((buffer[index1] << 8) | (buffer[index2] & 0xFF));
            double normalizedAmplitude = Math.abs((double) sample / 32768.0);
            if (normalizedAmplitude > maxAmplitude) {
                maxAmplitude = normalizedAmplitude;
            }
        }
        return maxAmplitude;
    }
    /**
     * Root-mean-square of the same little-endian samples in raw units, not 0..1. For example,
     * samples 3 and -4 give sqrt((9+16)/2), about 3.54.
     */
    private double calculateRMS(byte[] buffer) {
        long sum = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            short sample = (short) ((buffer[Math.min(i + 1, buffer.length - 1)] << 8) | (buffer[Math.min(i, buffer.length - 1)] & 0xFF));
            sum += sample * sample;
        }
        return Math.sqrt((double) sum / (buffer.length / 2));
    }

    /**
     * Lazily creates the single instance with double-checked locking; only the first call's
     * context is kept.
     */
    public static AudioRecordUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioRecordUtils.class) {
                if (instance == null) {
                    instance = new AudioRecordUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Plays a URI through a fresh shared player at the saved audio_speed, default 1.0. prepare()
     * blocks until the source is ready, and playback starts at once. Any exception is printed and
     * leaves isPlaying false, so a later call may try again.
     */
    public void playAudioFromUri(int playId, Uri audioUri, PlaybackListener callback) {
        try {
            if (isPlaying) {
                return;
            }
            playType = 1;
            float speedValue = SpConfig.getPrefs().getFloat("audio_speed", 1.0f);
            isPlaying = false;
            mediaPlayer = new MediaPlayer();

            Activity activity = AppContext.getCurrentActivity();
            // The data source is resolved against the current activity from AppContext rather
            // than the stored context.
            mediaPlayer.setDataSource(activity, audioUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Set Playback Speed
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speedValue);
            mediaPlayer.setPlaybackParams(params);

            // Set Volume
            mediaPlayer.setVolume(1, 1);

            // Prepare Listeners
            mediaPlayer.setOnPreparedListener(new UriPreparedListener(playId, callback, this));
            mediaPlayer.setOnCompletionListener(new UriCompletionListener(playId, callback, this));
            mediaPlayer.prepare();

            // Start Playback
            mediaPlayer.start();
            // Set only after start() succeeds, so a failure earlier in the method leaves the guard
            // open.
            isPlaying = true;

            if (onAudioPlayedCallback != null) {
                onAudioPlayedCallback.onPlayingChanged(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the callback to a UiTaskRunnable on a thread from a new cached pool and returns
     * immediately.
     */
    public void transformText(AudioRecognizeCallback callback) {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new UiTaskRunnable(this, 0, callback));
    }

    /**
     * Uploads the file at audioFilePath as a multipart form and calls the callback once, on the
     * calling thread. The OkHttp call is synchronous, so this must run off the main thread.
     */
    private void uploadTranscriptionNow(AudioRecognizeCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The last path segment becomes the upload name: a/b/AUDIO-x.mp3 becomes AUDIO-x.mp3.
        String fileName = audioFilePath
                .split(File.separator + "")[audioFilePath.split(File.separator + "").length - 1];

        builder.addFormDataPart("file", fileName, RequestBody.create(new File(audioFilePath), MediaType.parse("multipart/form-data")));
        builder.addFormDataPart("appCode", "quatetor");
        builder.addFormDataPart("langType", "zh-CHS");

        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder().post(requestBody).url("https://app.example" + "/translation/voice_to_word").build();

        RecognizeResult recognizeResult = new RecognizeResult();
        String result = "";

        try {
            OkHttpClient httpClient = DataService.getOkHttpClient();
            okhttp3.Response response = httpClient.newCall(request).execute();
            String responseBody = response.body().string();
            JSONObject jsonResponse = new JSONObject(responseBody);
            recognizeResult.err_no = jsonResponse.getInt("code");
            // Text is read only when the service answers with code 1.
            if (recognizeResult.err_no == 1) {
                result = jsonResponse.getJSONObject("result").getString("convResult");
            }
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // err_no is recomputed from the text, not taken from the response. Non-empty text gives 1.
        // A network failure, a parse failure or a code other than 1 gives 0, and an empty string
        // is still added to result.
        recognizeResult.err_no = result.isEmpty() ? 0 : 1;
        recognizeResult.result.add(result);
        recognizeResult.fromLangName = "中文";
        recognizeResult.targetLangName = "中文";
        recognizeResult.normalAudioPath = audioFilePath;
        callback.onRecognized(recognizeResult);
    }

    /**
     * Completes setup for playFromUrl once the data source is set: speed, volume, listeners, a
     * blocking prepare, then start. If prepare fails, it returns before start, so isPlaying stays
     * false and playedId is unchanged. Completion reports id 0, not playId.
     */
    private void initAudioConfig(int playId, PlaybackListener callback, float speedValue) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        PlaybackParams params = mediaPlayer.getPlaybackParams();
        params.setSpeed(speedValue);
        mediaPlayer.setPlaybackParams(params);
        mediaPlayer.setVolume(1, 1);
        mediaPlayer.setOnPreparedListener(new PreparedNotifier(callback));
        mediaPlayer.setOnCompletionListener(mp -> {
            stopAudioPlay();
            isPlaying = false;
            if (callback != null) {
                callback.onPlaybackCompleted(0);
            }
        });

        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        playedId = playId;
        mediaPlayer.start();
        isPlaying = true;
    }

    /**
     * Releases and clears the recorder, which must be non-null; clearing it makes a later
     * stopRecordAudio return at once.
     */
    private void releaseRecorderNow() {
        recorder.release();
        recorder = null;
    }

    /**
     * Stops an active recording, then schedules a CaseDispatchRunnable, built with 20 and this
     * instance, on the main thread. If stop() throws, both the scheduling and the flag clear are
     * skipped, so isRecording stays true.
     */
    public void stopRecordAudio() {
        if (recorder == null) {
            return;
        }
        try {
            if (isRecording) {
                recorder.stop();
                // Deferred by 300 ms on the main thread
                handler.postDelayed(new CaseDispatchRunnable(20, this), 300);
                isRecording = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a remote file cached in the voices directory under
     * FileUtils.buildParentAndNameKey(audioUrl). A cached copy plays at once; otherwise the file
     * is downloaded and played from the path the download reports. Returns early while isPlaying
     * is set.
     */
    public void playFromUrl(int playId, String audioUrl, PlaybackListener callback) {
        try {
            if (isPlaying) {
                return;
            }
            playType = 1;
            String directory = FileUtils.getQuatetorDir(context, "voices");
            String filename = FileUtils.buildParentAndNameKey(audioUrl);
            File audioFile = new File(directory, filename);

            float speedValue = SpConfig.getPrefs().getFloat("audio_speed", 1.0f);
            isPlaying = false;
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;

            if (audioFile.exists()) {
                mediaPlayer.setDataSource(audioFile.getPath());
                initAudioConfig(playId, callback, speedValue);
            } else {
                FileUtils.downloadToDir(audioUrl, directory, filename, path -> {
                    // player holds the instance created by this call. If another play call
                    // replaced mediaPlayer during the download, this late result is dropped and
                    // the newer player is left alone.
                    if (mediaPlayer != player) {
                        return;
                    }
                    try {
                        mediaPlayer.setDataSource(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when setDataSource failed; prepare inside initAudioConfig then
                    // throws, is caught there, and playback does not start.
                    initAudioConfig(playId, callback, speedValue);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a local path or URL with media audio attributes at normal speed. It does not update
     * playType or playedId and does not notify onAudioPlayedCallback. Only IOException is caught;
     * other exceptions reach the caller.
     */
    public void playAudioFromUrlOrFilePath(String audioPath, DragListenTarget dragListenTarget) {
        try {
            if (isPlaying) {
                return;
            }
            isPlaying = false;

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1, 1);

            mediaPlayer.setOnPreparedListener(new DragWidgetPreparedListener(dragListenTarget));
            // Completion resets the player and opens the guard but reports nothing to the caller.
            mediaPlayer.setOnCompletionListener(mp -> {
                stopAudioPlay();
                isPlaying = false;
            });

            mediaPlayer.start();
            isPlaying = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marker type. DragWidgetPreparedListener casts it to QuateTorDragListenWidget, so
     * implementations must be that widget.
     */
    public interface DragListenTarget {
    }

    /**
     * Starts microphone capture into AUDIO-<yyyyMMdd-HH-mm-ss>.mp3 under audioSavePath;
     * audioFilePath holds that path before recording begins. Two starts within the same second
     * produce the same path.
     */
    public void startRecordAudio() {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HH-mm-ss");
        String timestamp = formatter.format(new Date(currentTimeMillis));

        String filenamePart = "AUDIO-";
        String filename = filenamePart + timestamp + ".mp3";
        audioFilePath = audioSavePath + File.separator + filename;

        try {
            // A recorder left from an earlier start is released before a new one is built.
            if (recorder != null) {
                recorder.release();
            }
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. The container is MPEG-4 with AAC audio, whatever the file
            // extension.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFilePath);

            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
        }
    }

    /**
     * Plays with playId 0 and no listener. The cast picks the PlaybackListener overload, because a
     * bare null would match two overloads.
     */
    public void playAudioFromPath(String audioPath) {
        playAudioFromPath(audioPath, (PlaybackListener) null);
    }

    /**
     * Adapts an AudioPlayListener by forwarding only completion, as onPlayCompleted(playType, 0),
     * since the id passed back is the 0 used here. listener must be non-null by the time playback
     * completes.
     */
    public void playAudioFromPath(String audioPath, AudioPlayListener listener) {
        playAudioFromPath(0, audioPath, new NoOpPlaybackListener() {
            @Override
            public void onPlaybackCompleted(int playedId) {
                listener.onPlayCompleted(playType, playedId);
            }
        });
    }

    public void playAudioFromPath(String audioPath, PlaybackListener callback) {
        playAudioFromPath(0, audioPath, callback);
    }

    /**
     * Plays a local file path through a fresh shared player at the saved speed and reports playId
     * to the prepared and completion listeners. Returns early while isPlaying is set. Any
     * exception is printed and leaves the guard false.
     */
    public void playAudioFromPath(int playId, String audioPath, PlaybackListener callback) {
        try {
            if (isPlaying) {
                return;
            }
            playType = 1;
            float speedValue = SpConfig.getPrefs().getFloat("audio_speed", 1.0f);
            isPlaying = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speedValue);
            mediaPlayer.setPlaybackParams(params);
            mediaPlayer.setVolume(1, 1);

            mediaPlayer.setOnPreparedListener(new PathPreparedListener(playId, callback, this));
            mediaPlayer.setOnCompletionListener(new PathCompletionListener(playId, callback, this));
            // An error listener that returns true marks errors as handled, so MediaPlayer does not
            // follow an error with the completion callback.
            mediaPlayer.setOnErrorListener(new SuppressErrorListener());

            mediaPlayer.prepare();
            mediaPlayer.start();
            isPlaying = true;

            if (onAudioPlayedCallback != null) {
                onAudioPlayedCallback.onPlayingChanged(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the player and reports true; isPlaying is not changed, because pausing never
     * cleared it.
     */
    public void resumeAudioPlay() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        if (onAudioPlayedCallback != null) {
            onAudioPlayedCallback.onPlayingChanged(true);
        }
    }

    /**
     * Pauses only a player that is actually running, so the callback hears false once per pause.
     * isPlaying stays true, so the guarded play methods keep refusing until stopAudioPlay runs.
     */
    public void pauseAudioPlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (onAudioPlayedCallback != null) {
                onAudioPlayedCallback.onPlayingChanged(false);
            }
        }
    }

    /**
     * Resets the shared player to idle, without releasing it, when it is running or flagged as
     * playing. The flag test covers a paused player and the moment after natural completion, when
     * isPlaying() already reports false. Then it clears playedId and isPlaying and reports false.
     */
    public void stopAudioPlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying() || isPlaying) {
            mediaPlayer.reset();
            playedId = 0;
            isPlaying = false;
            if (onAudioPlayedCallback != null) {
                onAudioPlayedCallback.onPlayingChanged(false);
            }
        }
    }

    public boolean getIsAudioPlay() {
        return isPlaying;
    }

    /**
     * progress is in milliseconds; SEEK_CLOSEST lands on the nearest frame rather than the nearest
     * sync frame.
     */
    public void seekTo(int progress) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.seekTo(progress, MediaPlayer.SEEK_CLOSEST);
    }

    /**
     * Pauses without the state callback or an isPlaying change, unlike pauseAudioPlay.
     */
    public void pauseAudio() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.pause();
    }

    /**
     * Starts or resumes without notifying onAudioPlayedCallback or setting isPlaying; it can start
     * a player prepared by initAudioConfig(String, PlaybackListener).
     */
    public void playAudio() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
    }

    /**
     * Duration in milliseconds, or 0 when no player exists.
     */
    public int getAudioDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnAudioPlayedCallback(PlayingStateCallback onAudioPlayedCallback) {
        this.onAudioPlayedCallback = onAudioPlayedCallback;
    }

    /**
     * Streams audioFilePath to an AudioTrack as raw 16-bit mono PCM at 44100 Hz, in chunks of the
     * track's minimum buffer size. It blocks until available() reports 0. The bytes are written as
     * they are, without parsing any header.
     */
    public void playPCM() {
        try {
            FileInputStream inputStream = new FileInputStream(audioFilePath);
            int sampleRate = 44100;
            int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);

            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
            audioTrack.play();

            byte[] buffer = new byte[bufferSize];
            while (inputStream.available() > 0) {
                int bytesRead = inputStream.read(buffer, 0, bufferSize);
                if (bytesRead > 0) {
                    audioTrack.write(buffer, 0, bytesRead);
                }
            }

            audioTrack.stop();
            audioTrack.release();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every audio track's decoded samples. Returns true as soon as any block's peak value
     * differs from the first block's. No audio track, or any failure, returns false.
     */
    public boolean checkIfAudioHasSound(String filePath) {
        // Cleared on each call, so the list holds only this file's blocks.
        amplitudeList = new ArrayList<>();
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            int trackCount = extractor.getTrackCount();

            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                // Only audio tracks are decoded, and every audio track adds to the same list.
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    ByteBuffer buffer;
                    int sampleSize;
                    MediaCodec codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    codec.start();
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    boolean inputDone = false;
                    boolean outputDone = false;

                    try {
                        while (!outputDone) {
                            // Zero timeouts make both dequeues non-blocking; the loop spins until
                            // the decoder emits the end-of-stream flag.
                            int inIndex = inputDone ? -1 : codec.dequeueInputBuffer(0);
                            if (inIndex >= 0) {
                                sampleSize = extractor.readSampleData(codec.getInputBuffer(inIndex), 0);
                                // A negative read means the input is exhausted. An empty buffer
                                // flagged end-of-stream is then queued so the decoder can flush.
                                inputDone = sampleSize < 0;
                                codec.queueInputBuffer(inIndex, 0, inputDone ? 0 : sampleSize, inputDone ? 0 : extractor.getSampleTime(), inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                                extractor.advance();
                            }
                            int outIndex = codec.dequeueOutputBuffer(info, 0);
                            // Negative results, such as try-again or format-changed, are skipped.
                            if (outIndex >= 0) {
                                buffer = codec.getOutputBuffer(outIndex);
                                byte[] sampleData = new byte[info.size];
                                buffer.position(info.offset);
                                buffer.get(sampleData);
                                codec.releaseOutputBuffer(outIndex, false);
                                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

                                // Empty blocks, such as a bare end-of-stream buffer, are not
                                // measured.
                                if (sampleData.length > 0) {
                                    double amplitude = calculateAmplitude(sampleData);
                                    amplitudeList.add(amplitude);
                                }
                            }
                        }
                    } finally {
                        codec.release();
                    }
                }
            }

            // The first block's peak is the baseline, so a file whose blocks all share one peak,
            // such as silence at 0, counts as no sound. With no audio track the list is empty;
            // get(0) then throws, and the catch returns false.
            double baseline = amplitudeList.get(0);
            for (int j = 0; j < amplitudeList.size(); j++) {
                if (amplitudeList.get(j) != baseline) {
                    return true;
                }
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return false;
    }

    /**
     * Plays audioFilePath on a local player separate from the shared one, so isPlaying,
     * stopAudioPlay and the state callback never see it. The player releases itself on completion.
     */
    public void playWAV() {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioFilePath);
            mediaPlayer.prepare();
            mediaPlayer.start();

            // Playback completion listener
            mediaPlayer.setOnCompletionListener(new ReleaseOnCompletionListener(mediaPlayer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points audioFilePath at the given file and prepares a fresh shared player without starting
     * it; playAudio or resumeAudioPlay starts it later. isPlaying and playType are not set,
     * completion reports id 0, and a failed setDataSource or prepare is only printed.
     */
    public void initAudioConfig(String audioFilePath, PlaybackListener callback) {
        this.audioFilePath = audioFilePath;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1, 1);
        mediaPlayer.setOnPreparedListener(new FilePreparedNotifier(callback));

        mediaPlayer.setOnCompletionListener(mp -> {
            stopAudioPlay();
            isPlaying = false;

            if (callback != null) {
                callback.onPlaybackCompleted(0);
            }
        });

        try {
            mediaPlayer.setDataSource(audioFilePath);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static access to the private recorder release; the instance must hold a recorder.
     */
    public static void releaseRecorder(AudioRecordUtils audioRecordUtils) {
        audioRecordUtils.releaseRecorderNow();
    }

    /**
     * Static access to the blocking upload, which must be called off the main thread.
     */
    public static void uploadTranscription(AudioRecordUtils audioRecordUtils, AudioRecognizeCallback callback) {
        audioRecordUtils.uploadTranscriptionNow(callback);
    }

    /**
     * Base class for callers that need only the completion event; the prepared event is ignored.
     */
    public static abstract class NoOpPlaybackListener implements PlaybackListener {
        @Override
        public void onPlaybackPrepared(int playedId) {
        }
    }
}
