package saver;

/** Single saver of the muscle detail page; the download callback hands the written file to share. */
public final class PictureSaver {
    public static volatile PictureSaver instance;
}
