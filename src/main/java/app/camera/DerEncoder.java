/*
 * Writes ASN.1 tags, lengths and contents to an OutputStream, with static helpers that predict
 * encoded sizes. Each write method casts target to OutputStream, so only the OutputStream
 * constructor gives a working encoder; the others store a copy of validated public-key arrays or a
 * ConfigProvider from DeviceQuirks.
 */
package app.camera;

import keys.KeyParams;
import keys.KeyUtils;
import quirks.DeviceQuirks;
import quirks.ConfigProvider;
import asn1.DerEncodable;
import asn1.DerObject;
import asn1.SequenceOutputStream;
import asn1.SetOutputStream;

import java.io.OutputStream;

public class DerEncoder {
    public Object target;

    public DerEncoder(KeyParams keyParams, byte[][] bArr) {
        boolean z;
        // Checks run in order, first failure winning: null params, any null key, a count other
        // than keyCount, any key not keyLength long. With keyLength 32, a 31-byte key fails with
        // wrong publicKey format.
        if (keyParams == null) {
            throw new NullPointerException("params == null");
        }
        int i = 0;
        int j = 0;
        while (true) {
            if (j >= bArr.length) {
                z = false;
                break;
            } else if (bArr[j] != null) {
                j++;
            } else {
                z = true;
                break;
            }
        }
        if (z) {
            throw new NullPointerException("publicKey byte array == null");
        }
        if (bArr.length != keyParams.keyCount) {
            throw new IllegalArgumentException("wrong publicKey size");
        }
        while (i < bArr.length) {
            if (bArr[i].length != keyParams.keyLength) {
                throw new IllegalArgumentException("wrong publicKey format");
            }
            i++;
        }
        this.target = KeyUtils.cloneAll(bArr);
    }

    public DerEncoder() {
        this.target = (ConfigProvider) DeviceQuirks.get(ConfigProvider.class);
    }

    // Number of bytes needed to encode a length field for the given length.
    public static int sizeOfLength(int i) {
        if (i < 128) {
            return 1;
        }
        // Long form: one count byte plus each significant length byte, so 200 gives 2 and 300
        // (0x012C) gives 3; negative lengths take the short branch above and give 1.
        int i2 = 2;
        while (true) {
            i >>>= 8;
            if (i != 0) {
                i2++;
            } else {
                return i2;
            }
        }
    }

    public DerEncoder(OutputStream outputStream) {
        this.target = outputStream;
    }

    /**
     * Counts a one-byte tag when z is true, then the length field and i content bytes: i = 300
     * with z true gives 1 + 3 + 300 = 304.
     */
    public static int sizeOfTagged(int i, boolean z) {
        return (z ? 1 : 0) + sizeOfLength(i) + i;
    }

    public SequenceOutputStream getSequenceStream() {
        return new SequenceOutputStream((OutputStream) this.target);
    }

    public SetOutputStream getSetStream() {
        return new SetOutputStream((OutputStream) this.target);
    }

    public final void writeByte(int i) {
        try {
            ((OutputStream) this.target).write(i);
        } catch (Throwable e2) {
            throw rethrow(e2);
        }
    }

    public final void writeByteRange(byte[] bArr, int i, int i2) {
        try {
            ((OutputStream) this.target).write(bArr, i, i2);
        } catch (Throwable e2) {
            throw rethrow(e2);
        }
    }

    // Short form below 128, otherwise a count byte with the high bit set followed by the big-endian length.
    public final void writeLength(int i) {
        if (i < 128) {
            writeByte(i);
            return;
        }
        // Five bytes hold up to four length bytes plus the count byte, filled from the end; for
        // 300 the written bytes are 0x82 0x01 0x2C, from offset 2.
        byte[] bArr = new byte[5];
        int i2 = 5;
        do {
            i2--;
            bArr[i2] = (byte) i;
            i >>>= 8;
        } while (i != 0);
        int i3 = 5 - i2;
        int i4 = i2 - 1;
        bArr[i4] = (byte) (i3 | 128);
        writeByteRange(bArr, i4, i3 + 1);
    }

    public void writeEncodables(DerObject[] derObjectArr) {
        for (DerObject derObject : derObjectArr) {
            derObject.getEncoder().encode(this, true);
        }
    }

    public final void writeOctets(int i, byte[] bArr, boolean z) {
        writeOptionalTag(i, z);
        writeLength(bArr.length);
        writeByteRange(bArr, 0, bArr.length);
    }

    // Indefinite-length form, closed by two zero bytes.
    public final void writeIndefinite(boolean z, int i, DerObject[] derObjectArr) {
        writeOptionalTag(i, z);
        // 128 is the length octet that opens the indefinite form.
        writeByte(128);
        writeEncodables(derObjectArr);
        writeByte(0);
        writeByte(0);
    }

    // Tag numbers from 31 upward use the high-tag-number form in base-128 groups.
    public final void writeTag(int i, int i2) {
        if (i2 < 31) {
            writeByte(i | i2);
            return;
        }
        // Six bytes hold the leading byte plus up to five base-128 groups of the tag number,
        // filled from the end, with the high bit set on every group but the last. Tag 200 gives i
        // | 31, 0x81, 0x48.
        byte[] bArr = new byte[6];
        bArr[5] = (byte) (i2 & 127);
        int i3 = 5;
        while (i2 > 127) {
            i2 >>>= 7;
            i3--;
            bArr[i3] = (byte) ((i2 & 127) | 128);
        }
        int i4 = i3 - 1;
        bArr[i4] = (byte) (i | 31);
        writeByteRange(bArr, i4, 6 - i4);
    }

    public final void writeOptionalTag(int i, boolean z) {
        if (z) {
            writeByte(i);
        }
    }

    public void writeEncodable(DerEncodable derEncodable) {
        derEncodable.encode(this, true);
    }

    public void writeEncodableArray(DerEncodable[] derEncodableArr) {
        for (DerEncodable derEncodable : derEncodableArr) {
            derEncodable.encode(this, true);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable such as IOException pass unwrapped; callers
        // write throw rethrow(e) only to satisfy the compiler, as this never returns.
        throw (T) thrown;
    }
}
