/*
 * Abstract base pairing a Handle with a label; hasHandle is true when getHandle returns non-null.
 */
package app.proxy;

import core.Handle;

public abstract class HandleHolder {

    public abstract Handle getHandle();

    public boolean hasHandle() {
        return getHandle() != null;
    }

    public abstract String getLabel() ;
}
