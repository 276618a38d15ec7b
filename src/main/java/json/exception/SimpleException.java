/*
 * Parse error made from only a location and a message, using BaseParseException's int constructor
 * with 0.
 */
package json.exception;

import core.JsonLocation;

public final class SimpleException extends BaseParseException {
	
	private static final long serialVersionUID = 1L;
	
	public SimpleException(JsonLocation jsonLocation, String errorMessage) {
		super(jsonLocation, errorMessage, 0);
	}
}
