/*
 * Wraps a camera stream configuration map, and a nested helper returns the high-resolution output
 * sizes the map lists for a given image format.
 */
package app.async;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public class ConfigMapHolder {
   public final StreamConfigurationMap map;

   public ConfigMapHolder(StreamConfigurationMap map) {
      super();
      this.map = map;
   }

   public static final class HighResSizes {
      public static Size[] getHighResolutionSizes(StreamConfigurationMap config, int format) {
         return config.getHighResolutionOutputSizes(format);
      }
   }
}
