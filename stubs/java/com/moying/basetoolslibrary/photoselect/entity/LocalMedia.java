package com.moying.basetoolslibrary.photoselect.entity;

/** Stand-in for the private photo-select library (com.moying.basetoolslibrary): one picked picture or video. */
public class LocalMedia {
    /** The path as picked (a content:// uri on Android 10+, else a file path). */
    public String path;
    /** The file's absolute path. */
    public String realPath;
    /** The content:// path used on Android 10 and later. */
    public String androidQPath;
    public String mimeType;
    public int width;
    public int height;

    /** The path to open: the Android 10 path when set, else the picked path, else the real path. */
    public String getMediaPath() {
        if (androidQPath != null && !androidQPath.isEmpty()) {
            return androidQPath;
        }
        return path != null && !path.isEmpty() ? path : realPath;
    }
}
