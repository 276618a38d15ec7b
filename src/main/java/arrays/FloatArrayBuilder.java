package arrays;

import java.util.Arrays;

/** Joins float arrays one after another into one array. */
public class FloatArrayBuilder {

    private float[] values = new float[0];

    public void append(float[] more) {
        int start = values.length;
        values = Arrays.copyOf(values, start + more.length);
        System.arraycopy(more, 0, values, start, more.length);
    }
}
