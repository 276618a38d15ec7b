package encoding;

import java.io.IOException;

/** A value with a binary encoding. */
public interface EncodedValue {
    byte[] getEncoded() throws IOException;
}
