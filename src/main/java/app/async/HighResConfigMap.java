/*
 * Subclass of the map holder that adds nothing beyond its constructor.
 */
package app.async;

import android.hardware.camera2.params.StreamConfigurationMap;

public final class HighResConfigMap extends ConfigMapHolder {
   public HighResConfigMap(StreamConfigurationMap map) {
      super(map);
   }
}
