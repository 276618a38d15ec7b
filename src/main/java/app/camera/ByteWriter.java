/*
 * Holds one of three things chosen by the constructor: a growable byte buffer for mode 3 (see
 * create()), an Android Context for the Context constructor, which sets mode 1, or the
 * CameraConfig from DeviceQuirks for any other int mode. The write methods and toByteArray cast
 * stream to ByteArrayOutputStream, so they work only in mode 3 and throw ClassCastException
 * otherwise.
 */
package app.camera;

import android.content.Context;

import quirks.CameraConfig;
import quirks.DeviceQuirks;
import encoding.EncodedValue;

import java.io.ByteArrayOutputStream;

public final class ByteWriter {
    public Object stream;
    public final int mode;

    /**
     * Mode 2 prints the CameraConfig held in stream; other modes use the default Object form.
     */
    public final String toString() {
        switch (this.mode) {
            case 2:
                return this.stream.toString();
            default:
                return super.toString();
        }
    }

    public ByteWriter(int i) {
        this.mode = i;
        // Every int mode except 3, including 1 and 2, stores the CameraConfig lookup, which
        // toString prints in mode 2.
        if (i != 3) {
            this.stream = (CameraConfig) DeviceQuirks.get(CameraConfig.class);
        } else {
            this.stream = new ByteArrayOutputStream();
        }
    }

    public static ByteWriter create() {
        return new ByteWriter(3);
    }

    public final byte[] toByteArray() {
        return ((ByteArrayOutputStream) this.stream).toByteArray();
    }

    public final void writeEncoded(EncodedValue encodedValue) {
        // OutputStream.write(byte[]) declares IOException, so failures are rethrown unchecked with
        // the message kept.
        try {
            ((ByteArrayOutputStream) this.stream).write(encodedValue.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public final void writeBytes(byte[] bArr) {
        try {
            ((ByteArrayOutputStream) this.stream).write(bArr);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    // Writes the value big-endian, most significant byte first.
    public final void writeInt(int i) {
        ((ByteArrayOutputStream) this.stream).write((byte) (i >>> 24));
        ((ByteArrayOutputStream) this.stream).write((byte) (i >>> 16));
        ((ByteArrayOutputStream) this.stream).write((byte) (i >>> 8));
        ((ByteArrayOutputStream) this.stream).write((byte) i);
    }

    public ByteWriter(Context context) {
        this.mode = 1;
        this.stream = context;
    }
}
