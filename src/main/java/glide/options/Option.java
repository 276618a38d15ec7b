/*
 * Names one configurable value by a non-empty string key, with a default value and a
 * CacheKeyUpdater that writes the value into a cache digest. Options stores values under Option
 * keys and fills keyBytes on first digest. Equality and hashing use only the key.
 */
package glide.options;

import app.text.TextBuilder;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
	
	/**
	 * Writes nothing to the digest, so options built by of() never change a cache key.
	 */
	public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public final void update(byte[] keyBytes, Object object, MessageDigest messageDigest) {
                	// empty
                }
            };
    
	public final T defaultValue;
    public final String key;
    public final CacheKeyUpdater<T> cacheKeyUpdater;
    /**
     * The volatile field makes the lazily encoded key bytes visible across threads once Options
     * sets them.
     */
    public volatile byte[] keyBytes;
    
    public Option(String key, T defaultValue, CacheKeyUpdater<T> cacheKeyUpdater) {
        // TextUtils.isEmpty is true for both null and "", so neither can name an option.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = cacheKeyUpdater;
    }
    
    /**
     * Takes the default value first and the key second, the reverse of the constructor's order.
     */
    public static Option of(Object defaultValue, String key) {
        return new Option<Object>(key, defaultValue, EMPTY_UPDATER);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key is compared, so two options with the same key but different defaults or
            // updaters are equal and share one Options slot.
            return key.equals(other.key);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return TextBuilder.begin("Option{key='")
                .append(key).append('\'')
                .append('}')
                .toString();
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
