package asn1;

import app.camera.DerEncoder;

import java.io.OutputStream;

/** Encoder writing the members of an ASN.1 Set to a stream. */
public class SetOutputStream extends DerEncoder {
    public SetOutputStream(OutputStream out) {
        super(out);
    }
}
