package transport;

/** HTTP settings of the object storage client; times in milliseconds. */
public class ClientConfig {

    public int poolSize;
    public int connectTimeoutMillis;
    public int readTimeoutMillis;
    public int writeTimeoutMillis;
    public int idleTimeoutMillis;
    public String proxy;
    public int proxyPort;
    public String proxyUser;
    public String proxyPassword;
    public boolean keepAlive;
    public int priority;
    public int retryCount;
    public int bufferSize;
    public int maxConnections;
}
