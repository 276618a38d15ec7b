package com.belmevel.libimgvideo.viewmodel;

/** Lines moved out of the class of the same name: its copy of Glide's GIF-to-bytes transcoder,
 * written against the shrunk Glide internals; the class now uses Glide's own types. Nothing calls
 * this; it stays out of the build. */
final class ReportClickCallbackLeftOut {
/*
import bytes.BytesResource;
import engine.Resource;
import gif.GifImage;
import listeners.CompletionListener;
import listeners.FailureListener;
import listeners.RequestListener;
import listeners.ResponseListener;
import load.LoadOptions;
import transcode.ResourceTranscoder;
import util.ByteBufferUtils;
import java.nio.ByteBuffer;

public class ReportClickCallback implements Callback, ResourceTranscoder, FailureListener, ResponseListener, RequestListener, CompletionListener {

    @Override
    public Resource transcode(Resource toTranscode, LoadOptions options) {
        GifImage drawable = (GifImage) toTranscode.get();

        // A read-only view has its own position, so reading it does not move the loader's buffer.
        ByteBuffer buf = drawable.state.loader.source.getData().asReadOnlyBuffer();
        byte[] data;
        // Use the backing array directly only when it covers the whole buffer
        ByteBufferUtils.ArraySlice bb;
        if (!buf.isReadOnly() && buf.hasArray()) {
            bb = new ByteBufferUtils.ArraySlice(buf.array(), buf.arrayOffset(), buf.limit());
        } else {
            bb = null;
        }
        if (bb != null && bb.offset == 0 && bb.limit == bb.data.length) {
            data = buf.array();
        } else {
            // The copy covers index 0 up to limit, regardless of the current position. For
            // example, limit 100 gives a 100-byte array.
            ByteBuffer byteBuffer = buf.asReadOnlyBuffer();
            data = new byte[byteBuffer.limit()];
            byteBuffer.position(0);
            byteBuffer.get(data);
        }

        return new BytesResource(data);
    }
*/
}
