package com.belmevel.libimgvideo.viewmodel;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * As an OkHttp callback it ignores both outcomes and only closes the response, which makes click
 * reports fire-and-forget. It also transcodes a GIF resource into a byte resource.
 */
public class ReportClickCallback implements Callback, ResourceTranscoder {
    public ReportClickCallback() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The copy covers the whole GIF buffer, whatever its current position.
        GifDrawable drawable = (GifDrawable) toTranscode.get();
        return new BytesResource(ByteBufferUtil.toBytes(drawable.getBuffer()));
    }
}
