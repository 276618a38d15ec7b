/*
 * Chains several Transformations into one. Each transform step takes the previous step's output,
 * and the cache digest and equality follow the same list in the same order.
 */
package glide.options;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class MultiTransformation<T> implements Transformation<T> {

	public final List<Transformation<T>> transformations;

	@SafeVarargs
	public MultiTransformation(Transformation<T>... transformations) {
		// An empty chain is rejected here, so transform always runs at least one step.
		if (transformations.length == 0) {
			throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
		}

		this.transformations = Arrays.asList(transformations);
	}

	@Override
	public void updateDigest(MessageDigest messageDigest) {
		// Digest order matches list order, so the same transformations in another order give a
		// different key.
		for (Transformation<T> transformation : transformations) {
			transformation.updateDigest(messageDigest);
		}
	}

	@Override
	public Resource<T> transform(Context requestContext, Resource<T> resource, int outWidth, int outHeight) {
		Resource<T> previous = resource;
		for (Transformation<T> transformation : transformations) {

			Resource<T> transformed = transformation.transform(requestContext, previous, outWidth, outHeight);
			// Intermediate results are recycled once replaced, but the caller's input and any
			// resource a step returns unchanged are kept. Trace for input R0: step one gives R1
			// and R0 is kept; step two gives R2, and R1 is recycled unless R2 equals R1.
			if (previous != null && !previous.equals(resource)) {
				if (!previous.equals(transformed)) {
					previous.recycle();
				}
			}
			previous = transformed;
		}
		return previous;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof MultiTransformation) {
			MultiTransformation<?> other = (MultiTransformation<?>) o;
			return transformations.equals(other.transformations);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return transformations.hashCode();
	}
}
