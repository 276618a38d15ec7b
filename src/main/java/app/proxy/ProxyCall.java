/*
 * Mutable record of one call through a ProxySession: the constructor sets session and arg and
 * clears result, and every other public field keeps its default until a caller assigns it.
 */
package app.proxy;

import session.ProxySession;

public final class ProxyCall {

    public Object arg;

    public Object result;

    public ProxySession session;

    public boolean cached;

    public Class<?> valueType;

    public String key;

    public int index;

    public ProxyCall(ProxySession session, Object arg) {
        this.session = session;
        this.arg = arg;
        result = null;
    }
}
