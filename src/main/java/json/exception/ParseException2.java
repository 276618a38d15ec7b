package json.exception;

import java.lang.annotation.Annotation;

import core.JsonLocation;
import core.JsonReference;

import util.ClassUtil;

import binding.BaseJsonException;

/**
 * Base for the parse exceptions here. The JsonReference constructor is the one
 * KnownPropertyException uses.
 */
public class ParseException2 extends BaseJsonException {
	
	public ParseException2(JsonLocation loc, String msg, JsonReference ref) {
		super(loc, msg, ref);
	}
	
	public ParseException2(JsonLocation loc, String msg) {
		super(loc, msg);
	}
	
	public ParseException2(JsonLocation jsonLocation, String errorMessage, int indexType) {
		super(jsonLocation, errorMessage);
		Annotation[] constants = ClassUtil.EMPTY_ANNOTATIONS;
	}
}
