/*
 * Wraps an underlying Throwable with a location and a message, passing all three to
 * BaseJsonException.
 */
package json.exception;

import core.JsonLocation;

import binding.BaseJsonException;

public final class WrappedException extends BaseJsonException {
    
    public WrappedException(JsonLocation loc, String msg, Throwable t) {  
        super(loc, msg, t);
    }

}
