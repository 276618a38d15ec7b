package keys;

/** Shape of a public key: the number of rows and the byte length of each. */
public final class KeyParams {
    public final int keyCount;
    public final int keyLength;

    public KeyParams(int keyCount, int keyLength) {
        this.keyCount = keyCount;
        this.keyLength = keyLength;
    }
}
