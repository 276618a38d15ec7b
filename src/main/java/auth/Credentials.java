package auth;

/** Static access keys for the object storage upload. */
public class Credentials {

    public final String accessKeyId;
    public final String secretAccessKey;
    public final String bucketName;

    public Credentials(String accessKeyId, String secretAccessKey, String bucketName) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.bucketName = bucketName;
    }
}
