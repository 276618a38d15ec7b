/*
 * Changes a resource toward an output size and, as a Key, contributes to cache digests and
 * equality.
 */
package glide.options;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {
	
	Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

}
