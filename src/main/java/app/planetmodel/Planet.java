package app.planetmodel;

import android.view.View;

/** One body of the rotating planet cloud: its 3D position, its projection and its shade. */
public final class Planet {
    public float x;
    public float y;
    public float z;
    public float projectedX;
    public float projectedY;
    /** Perspective scale from the last projection. */
    public float scale;
    /** Distance shade first, then 1.0 and RGB in the last four entries. */
    public float[] color = new float[4];
    public int depth;
    public View view;
}
