/*
 * Contract for values that feed identifying bytes into a MessageDigest and define equality.
 * CHARSET is UTF-8, which Options uses to encode option keys.
 */
package glide.options;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
	
	Charset CHARSET = Charset.forName("UTF-8");
	
	void updateDigest(MessageDigest mm);
	
	@Override
	boolean equals(Object o);
	
	@Override
	int hashCode();
}
