/*
 * KnownPropertyException that accepts any Collection of known properties. The inherited message
 * suffix lists them, and the reference is passed up unchanged.
 */
package json.exception;

import java.util.Collection;

import core.JsonLocation;
import core.JsonReference;

public final class UnrecognizedValueException extends KnownPropertyException { 
	
	private static final long serialVersionUID = 1L;
	
	public static final int DEFAULT_INDEX = 0;
	
	public UnrecognizedValueException(JsonLocation jsonLocation, String errorMessage, JsonReference jsonReference, Collection<Object> knownProperties) {
		super(jsonLocation, errorMessage, jsonReference, knownProperties);
	}
}
