/*
 * Process-wide singleton that starts and stops RecordService by sending it intents with an
 * action_type of 1 to start and 2 to stop. The recording settings live in the static
 * RecordService.recordConfig, which setRecordListener may replace only while the recorder is idle.
 * appContext must be assigned before use: startRecording logs an error and stops when it is null,
 * and stopRecording silently returns.
 */
package app.lorbevik;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import com.belmevel.libaibless.recorder.RecordConfig;
import com.belmevel.libaibless.recorder.RecordService;
import com.belmevel.libaibless.recorder.RecorderController;

import com.belmevel.baselib.utils.FileUtils;
import app.logging.AudioFlags;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RecordController {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile RecordController instance;
    /**
     * Application used to build and send the service intents; nothing in this class assigns it.
     */
    public Application appContext;

    public static RecordController getInstance() {
        if (instance == null) {
            synchronized (RecordController.class) {
                if (instance == null) {
                    instance = new RecordController();
                }
            }
        }
        return instance;
    }

    // The config is only replaced while the recorder is idle
    public static void setRecordListener(RecordConfig recordConfig) {
        RecordConfig recordConfig2 = RecordService.recordConfig;
        if (RecorderController.getInstance().state == RecorderController.RecordState.IDLE) {
            RecordService.recordConfig = recordConfig;
        }
    }

    public final void startRecording() {
        if (this.appContext == null) {
            AudioFlags.error("b", "未进行初始化");
        } else {
            AudioFlags.info("b", "start...");
            Application application = this.appContext;
            RecordConfig recordConfig = RecordService.recordConfig;
            Intent intent = new Intent(application, RecordService.class);
            intent.putExtra("action_type", 1);
            // The file name is the directory string followed by record_, a yyyyMMdd_HH_mm_ss
            // timestamp and the format's extension, with no separator added, so recordDir must end
            // with one for the file to land inside it.
            String str = RecordService.recordConfig.recordDir;
            String str2 = null;
            // If the directory cannot be created the error is logged and the service is still
            // started, with a null path extra.
            if (!FileUtils.createDir(str)) {
                AudioFlags.errorFormat("RecordService", "文件夹创建失败：%s", str);
            } else {
                String format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE).format(new Date(System.currentTimeMillis()));
                String format2 = String.format(Locale.getDefault(), "record_%s", format);
                str2 = String.format(Locale.getDefault(), "%s%s%s", str, format2, RecordService.recordConfig.format.getExtension());
            }
            intent.putExtra("path", str2);
            application.startService(intent);
        }
    }

    public final void stopRecording() {
        Application application = this.appContext;
        if (application != null) {
            RecordConfig recordConfig = RecordService.recordConfig;
            // Failures from starting the service are printed and not rethrown.
            try {
                Intent intent = new Intent(application, RecordService.class);
                intent.putExtra("action_type", 2);
                application.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
