package app.video;

/** Something that holds a resource (a codec, a surface) and frees it on release(). */
public interface ResourceHolder {
    void release();
}
