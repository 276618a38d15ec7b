/*
 * JSON error that extends BaseJsonException directly rather than BaseParseException. It is built
 * from either a JsonLocation or a JsonSource plus a message, and the int overloads forward only
 * those two arguments.
 */
package json.exception;

import core.JsonLocation;
import core.JsonSource;

import binding.BaseJsonException;

public final class ValueException extends BaseJsonException {

	public ValueException(JsonLocation jsonLocation, String message) {
		super(jsonLocation, message);
	}

	public ValueException(JsonSource jsonSource, String errorMessage) {
		super(jsonSource, errorMessage);
	}
	
	public ValueException(JsonLocation jsonLocation, String errorMessage, int indexType) {
		super(jsonLocation, errorMessage);
	}
	
	public ValueException(JsonSource jsonSource, String errorMessage, int indexType) {
		super(jsonSource, errorMessage);
	}
}
