package quirks;

/** Marker quirk, found by type in DeviceQuirks or CameraProperties. */
public final class PrimarySurface {
}
