/*
 * Holds Option-to-value pairs in an ArrayMap and acts as a cache Key. Equality and hashing
 * delegate to the map, and updateDigest feeds each pair to its option's CacheKeyUpdater.
 */
package glide.options;

import app.text.TextBuilder;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
	
	public final ArrayMap<Option<?>, Object> values = new ArrayMap<>();

	@Override
	public boolean equals(Object o) {
	    if (o instanceof Options) {
	        Options other = (Options) o;
	        return values.equals(other.values);
	    }
	    return false;
	}

	@Override
	public int hashCode() {
	    return values.hashCode();
	}

	@SuppressWarnings("unchecked")
    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);
            
            Option.CacheKeyUpdater<Object> cacheKeyUpdater = (Option.CacheKeyUpdater<Object>) option.cacheKeyUpdater;
            
            // Encodes the key in UTF-8 once and caches it on the option. If two threads race here,
            // both compute the same bytes.
            if (option.keyBytes == null) {
            	option.keyBytes = option.key.getBytes(CHARSET);
            }
            cacheKeyUpdater.update(option.keyBytes, value, messageDigest);
        }
    }

	@SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // A key stored with a null value returns null, not the default. Only an absent key falls
        // back to option.defaultValue.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.defaultValue;
    }

	@Override
	public String toString() {
	    return TextBuilder.begin("Options{values=").append(values).append('}').toString();
	}
}
