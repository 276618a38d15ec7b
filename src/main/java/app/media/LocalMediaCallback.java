package app.media;

import com.belmevel.baselib.entities.LocalPictureVideoResult;

/** Receives the picture or video chosen in the app's own picker, with the caller's parameter. */
public interface LocalMediaCallback {

    void onMediaSelected(LocalPictureVideoResult result, String param);
}
