/*
 * Parse error that keeps a caller-supplied value object alongside the location and message, for
 * code that catches it.
 */
package json.exception;

import core.JsonLocation;

public final class TypedException extends BaseParseException {
	
	private static final long serialVersionUID = 1L;
	
    public final Object value;
    
    public TypedException(JsonLocation loc, String msg, Object value) {  
        super(loc, msg);
        this.value = value;
    }

}
