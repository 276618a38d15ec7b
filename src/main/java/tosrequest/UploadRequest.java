package tosrequest;

import java.io.InputStream;

/** One object to upload: where it goes (meta) and its bytes (body). */
public class UploadRequest {

    public final Meta meta = new Meta();
    public InputStream body;

    public static class Meta {
        public String bucket;
        public String key;
        public long contentLength;
    }
}
