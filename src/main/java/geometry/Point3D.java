package geometry;

/**
 * A point in the tag cloud's 3D space.
 */
public final class Point3D {
    public float x;
    public float y;
    public float z;
}
