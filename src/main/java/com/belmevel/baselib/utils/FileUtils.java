package com.belmevel.baselib.utils;

public final class FileUtils {
    public interface OnFileWrittenListener {}
    public interface DownloadCallback {}
    public interface FileCheckCallback {}
    public interface OnSaveListener {}
    public interface ResultCallback {}
    public interface OnFileWriteCallback {}
}
