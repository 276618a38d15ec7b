package asn1;

import app.camera.DerEncoder;

import java.io.OutputStream;

/** Encoder writing the members of an ASN.1 Sequence to a stream. */
public class SequenceOutputStream extends DerEncoder {
    public SequenceOutputStream(OutputStream out) {
        super(out);
    }
}
