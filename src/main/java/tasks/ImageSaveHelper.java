/*
 * Carries an ffmpeg command and its result handling to the thread that runs it; only type 1 does
 * anything, passing the command to FFmpegCommand with an ImageSaveCropCallback.
 */
package tasks;

import android.app.Activity;

import com.belmevel.baselib.manager.ImageSaveCropCallback;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.coder.ffmpeg.jni.FFmpegCommand;

/**
 * Background ffmpeg work of VideoManager, picked by type: 1 runs a cut command whose output
 * path goes to the listener through ImageSaveCropCallback ("" on failure).
 */
public final class ImageSaveHelper implements Runnable {
    public final VideoManager manager;
    public final String[] command;
    /**
     * outputPath, activity and callback are only handed on to ImageSaveCropCallback with the
     * manager; the command itself goes to ffmpeg as given.
     */
    public final String outputPath;
    public final Activity activity;
    public final FileUtils.OnFileWrittenListener callback;
    public final int type;

    public ImageSaveHelper(VideoManager manager, String[] command, String outputPath, Activity activity,
                           FileUtils.OnFileWrittenListener callback, int type) {
        this.manager = manager;
        this.command = command;
        this.outputPath = outputPath;
        this.activity = activity;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1) {
            FFmpegCommand.runCmd(command, new ImageSaveCropCallback(manager, outputPath, activity, callback));
        }
    }
}
