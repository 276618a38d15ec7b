/*
 * Converts a T source into a Resource<Z> at a given width and height; handles reports whether a
 * source is accepted under the given Options.
 */
package glide.options;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
	
	Resource<Z> decode(T resource, int width, int height, Options options);
	
	boolean handles(T source, Options options);
}
