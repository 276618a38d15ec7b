package glide.options;

import com.bumptech.glide.d_2;

import resource.Resource;

/**
 * Every transformation is also a Key, so it feeds the cache digest.
 */
public interface Transformation<T> extends Key {
	
	Resource<T> transform(d_2 context, Resource<T> resource, int outWidth, int outHeight);

}
