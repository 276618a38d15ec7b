/*
 * Parse error built from a JsonContext's location and a message; the 0 selects
 * BaseParseException's int constructor.
 */
package json.exception;

import binding.JsonContext;

public final class MissingException extends BaseParseException {
	
	private static final long serialVersionUID = 1L;
	
	public static final int DEFAULT_INDEX = 0;
	
	public MissingException(JsonContext context, String errorMessage) {
        super(context.location, errorMessage, 0);
    }
}
