/*
 * Checks whether a video file exists and meets a minimum size from UserManage; the check is
 * static, so it needs no instance from the lazily created singleton.
 */
package com.belmevel.baselib.utils;

import com.belmevel.baselib.manager.UserManage;

import java.util.ArrayList;

public final class ShowLimitGate {
    public static ShowLimitGate instance;

    public ShowLimitGate() {
        new ArrayList<>();
    }

    public static ShowLimitGate getInstance() {
        if (instance == null) {
            instance = new ShowLimitGate();
        }
        return instance;
    }

    /**
     * A missing file gives false; a file exactly minVideoSizeBytes long passes because the test is
     * >=.
     */
    public static boolean isWithinLimit(String videoPath) {
        // 如果文件不存在
        if (!FileUtils.fileExists(videoPath)) {
            return false;
        }
        return FileUtils.getFileSize(videoPath) >= UserManage.minVideoSizeBytes;
    }
}
