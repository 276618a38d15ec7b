package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for com.coder.ffmpeg.jni.FFmpegCommand (AnJoiner FFmpegCommand, JitPack only, native):
 * hands each command on to the ffmpeg program (system property "ffmpeg.path", else "ffmpeg" on
 * the PATH). runCmd blocks the calling thread until ffmpeg ends, like the library.
 */
public final class FFmpegCommand {

    private static Process running;
    private static boolean cancelled;

    public static void runCmd(String[] cmd, IFFmpegCallBack callBack) {
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        if (!args.isEmpty() && "ffmpeg".equals(args.get(0))) {
            args.remove(0);
        }
        args.add(0, System.getProperty("ffmpeg.path", "ffmpeg"));
        if (!args.contains("-y")) {
            args.add(1, "-y");
        }
        callBack.onStart();
        String lastLine = "";
        int code;
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            synchronized (FFmpegCommand.class) {
                running = process;
                cancelled = false;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        lastLine = line;
                    }
                }
            }
            code = process.waitFor();
        } catch (Exception e) {
            callBack.onError(-1, String.valueOf(e.getMessage()));
            return;
        }
        synchronized (FFmpegCommand.class) {
            running = null;
            if (cancelled) {
                callBack.onCancel();
                return;
            }
        }
        if (code == 0) {
            callBack.onProgress(100, 0);
            callBack.onComplete();
        } else {
            callBack.onError(code, lastLine);
        }
    }

    /** Stops the command that is running, if any; its callback gets onCancel. */
    public static synchronized void cancel() {
        if (running != null) {
            cancelled = true;
            running.destroy();
        }
    }
}
