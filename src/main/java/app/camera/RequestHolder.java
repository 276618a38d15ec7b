/*
 * Keeps the RequestProvider entry from cameraProperties, looked up once when the holder is built.
 */
package app.camera;

import quirks.RequestProvider;
import core.CameraProperties;

public final class RequestHolder {
    public final RequestProvider provider;

    public RequestHolder(CameraProperties cameraProperties) {
        this.provider = cameraProperties.get(RequestProvider.class);
    }
}
