/*
 * Gives each CaptureType a fixed case number from 1 to 5 that does not depend on the enum's
 * declaration order, so a switch keyed on this array is unaffected if constants are reordered.
 */
package app.dispatch;

import cameracore.UseCaseConfigFactory;

// ordinal lookup table for switches over CaptureType
public final class UseCaseSwitchMap {
    /**
     * Sized from values(), so every ordinal is a valid index; ordinals left unset read 0.
     */
    public static final int[] $SwitchMap$cameracore$UseCaseConfigFactory$CaptureType = new int[UseCaseConfigFactory.CaptureType.values().length];

    static {
        // NoSuchFieldError is swallowed, so a constant absent at runtime leaves its slot at 0
        // instead of failing class initialization.
        try {
            $SwitchMap$cameracore$UseCaseConfigFactory$CaptureType[UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cameracore$UseCaseConfigFactory$CaptureType[UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cameracore$UseCaseConfigFactory$CaptureType[UseCaseConfigFactory.CaptureType.STREAM_SHARING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cameracore$UseCaseConfigFactory$CaptureType[UseCaseConfigFactory.CaptureType.PREVIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cameracore$UseCaseConfigFactory$CaptureType[UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
