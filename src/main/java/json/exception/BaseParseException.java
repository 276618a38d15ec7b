/*
 * Base type for JSON parse errors that passes a location, a message and an optional reference to
 * BaseJsonException. The int-taking constructor forwards only location and message, and it is the
 * one MissingException and SimpleException call.
 */
package json.exception;

import java.lang.annotation.Annotation;

import core.JsonLocation;
import core.JsonReference;

import util.ClassUtil;

import binding.BaseJsonException;

public class BaseParseException extends BaseJsonException {
	
	public BaseParseException(JsonLocation loc, String msg, JsonReference ref) {
		super(loc, msg, ref);
	}
	
	public BaseParseException(JsonLocation loc, String msg) {
		super(loc, msg);
	}
	
	public BaseParseException(JsonLocation jsonLocation, String errorMessage, int indexType) {
		super(jsonLocation, errorMessage);
		Annotation[] constants = ClassUtil.EMPTY_ANNOTATIONS;
	}
}
