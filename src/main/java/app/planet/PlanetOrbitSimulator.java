/*
 * Rotates a list of planets in three dimensions, gives each a perspective scale and a distance
 * shade, and sorts the list by that scale. setRotation caches the sines and cosines that
 * projectPlanets reads, and updateRotation runs both in that order only when either angle exceeds
 * 0.1 in magnitude. Rotated coordinates are written back into each planet, so rotations accumulate
 * across calls, and the distance bounds only ever widen.
 */
package app.planet;

import android.view.View;

import app.planetmodel.Planet;

import com.belmevel.baselib.soulView.view.PlanetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlanetOrbitSimulator {
    /**
     * updateColor reads only the first three entries. The constructor stores the constant arrays
     * themselves, so writing into their elements changes the constants too.
     */
    public float[] startColor;
    public float[] endColor;
    public static final float[] ACTIVE_COLOR = {0.886f, 0.725f, 0.188f, 1.0f};
    public static final float[] IDLE_COLOR = {0.3f, 0.3f, 0.3f, 1.0f};
    public List<Planet> planets = new ArrayList();
    public float minDistance = Float.MAX_VALUE;
    public float maxDistance = Float.MIN_VALUE;
    public float cosX = 0.0f;
    public float sinX = 0.0f;
    public float cosY = 0.0f;
    public float sinY = 0.0f;
    public float cosZ = 0.0f;
    public float sinZ = 0.0f;
    public float angleX = 0.0f;
    public float angleY = 0.0f;
    public int minDepth = 0;
    public int maxDepth = 0;
    /**
     * Perspective uses twice this value. With 3, the scale is 6 / (z + 6), so z = 0 gives 1, z = 6
     * gives 0.5 and z = -3 gives 2.
     */
    public int focalLength = 3;
    public PlanetOrbitSimulator() {
        this.startColor = ACTIVE_COLOR;
        this.endColor = IDLE_COLOR;
    }

    // Angles are in degrees; the Z rotation is always zero.
    public final void setRotation(float f2, float f3) {
        // Multiplying by pi / 180 converts degrees to radians, so 90 gives sine 1 and cosine 0.
        double d2 = f2 * 0.017453292519943295d;
        this.sinX = (float) Math.sin(d2);
        this.cosX = (float) Math.cos(d2);
        double d3 = f3 * 0.017453292519943295d;
        this.sinY = (float) Math.sin(d3);
        this.cosY = (float) Math.cos(d3);
        // A sine of 0 and a cosine of 1 make the Z step in projectPlanets leave x and y unchanged.
        double d4 = 0.0f * 0.017453292519943295d;
        this.sinZ = (float) Math.sin(d4);
        this.cosZ = (float) Math.cos(d4);
    }

    public final void updateRotation() {
        if (Math.abs(this.angleX) > 0.1d || Math.abs(this.angleY) > 0.1d) {
            setRotation(this.angleX, this.angleY);
            projectPlanets();
        }
    }

    // Rotates every planet around the X, Y and Z axes, then applies a perspective scale
    // and shades it by its distance.
    public final void projectPlanets() {
        int size = this.planets.size();
        for (int i = 0; i < size; i++) {
            Planet planet = this.planets.get(i);
            float f2 = planet.x;
            float f3 = planet.y;
            float f4 = this.cosX;
            float f5 = planet.z;
            float f6 = this.sinX;
            // Rotation about X gives y' = y cos - z sin and z' = y sin + z cos. The next step
            // rotates z' and x about Y.
            float f7 = (f3 * f4) + ((-f6) * f5);
            float f8 = (f3 * f6) + (f5 * f4);
            float f9 = this.cosY;
            float f10 = this.sinY;
            float f11 = (f8 * f10) + (f2 * f9);
            float f12 = (f8 * f9) + (f2 * (-f10));
            float f13 = this.cosZ;
            float f14 = this.sinZ;
            float f15 = (f11 * f13) + ((-f14) * f7);
            float f16 = (f11 * f14) + (f7 * f13);
            // The model coordinates are overwritten, so the next call rotates from these
            // positions.
            planet.x = f15;
            planet.y = f16;
            planet.z = f12;
            float f17 = this.focalLength * 2;
            float f18 = f12 + f17;
            float f19 = f17 / f18;
            planet.projectedX = f15;
            planet.projectedY = f16;
            planet.scale = f19;
            View view = planet.view;
            // A non-null view must be a PlanetView, or the cast throws.
            if (view != null) {
                ((PlanetView) view).setScale(f19);
            }
            this.maxDistance = Math.max(this.maxDistance, f18);
            float min = Math.min(this.minDistance, f18);
            this.minDistance = min;
            // The nearest planet seen so far gets 1 and the farthest gets 0. Equal bounds give 1.
            float range = this.maxDistance - min;
            // Example: bounds 4 and 8 with a depth of 6 give 0.5. With a four-entry color array,
            // updateColor later overwrites this index with 1.
            planet.color[0] = range == 0.0f ? 1.0f : 1.0f - ((f18 - min) / range);
        }
        // Sorting by ascending scale puts the deepest planets first and the nearest last, as long
        // as the denominators are positive.
        Collections.sort(this.planets, new DepthComparator());
    }

    // Orders planets by their projected scale.
    public static final class DepthComparator implements Comparator {
        @Override
        public final int compare(Object o, Object o1) {
            Planet planet = (Planet) o;
            Planet planet2 = (Planet) o1;
            return Float.compare(planet.scale, planet2.scale);
        }
    }

    // Blends the start and end colours by the planet's depth and writes them into the
    // last four entries of its colour array.
    public final void updateColor(Planet planet) {
        int i = planet.depth;
        // The factor is not clamped. With minDepth 0, maxDepth 4 and depth 1 it is 0.25, so each
        // component is 0.25 of endColor plus 0.75 of startColor.
        float f2 = this.minDepth == this.maxDepth ? 1.0f : (i - (float) this.minDepth) / (this.maxDepth - (float) this.minDepth);
        float[] fArr = new float[4];
        float f3 = 1.0f - f2;
        fArr[0] = 1.0f;
        float[] fArr2 = this.endColor;
        float f4 = (fArr2[0] * f2) + (this.startColor[0] * f3);
        float f5 = f3;
        fArr[1] = f4;
        fArr[2] = (fArr2[1] * f2) + (this.startColor[1] * f3);
        fArr[3] = (f2 * fArr2[2]) + (f5 * this.startColor[2]);
        float[] fArr3 = planet.color;
        // The color array needs at least four entries, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(fArr, 0, fArr3, fArr3.length - 4, 4);
    }
}
