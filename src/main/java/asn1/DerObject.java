package asn1;

/** An ASN.1 object; its encoder writes it. */
public interface DerObject {
    DerEncodable getEncoder();
}
