package asn1;

import app.camera.DerEncoder;

/** A value that writes its DER form to an encoder, with or without its tag. */
public interface DerEncodable {
    void encode(DerEncoder encoder, boolean withTag);
}
