package session;

/** The session a ProxyCall is made in. */
public interface ProxySession {
}
