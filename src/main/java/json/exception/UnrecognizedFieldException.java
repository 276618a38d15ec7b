/*
 * KnownPropertyException whose known-property collection must be an ArrayList. The inherited
 * message suffix lists those properties, and the reference is passed up unchanged.
 */
package json.exception;

import java.util.ArrayList;

import core.JsonLocation;
import core.JsonReference;

public final class UnrecognizedFieldException extends KnownPropertyException {
	
	private static final long serialVersionUID = 1L;
	
	public static final int DEFAULT_INDEX = 0;
	
	public UnrecognizedFieldException(JsonLocation jsonLocation, String errorMessage, JsonReference jsonReference, ArrayList<Object> knownProperties) {
		super(jsonLocation, errorMessage, jsonReference, knownProperties);
	}
}
