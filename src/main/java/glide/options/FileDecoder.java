/*
 * Declares one operation that takes a T source, a target File and Options and returns a boolean.
 */
package glide.options;

import java.io.File;

public interface FileDecoder<T> {
	boolean decode(T source, File file, Options options);
}
