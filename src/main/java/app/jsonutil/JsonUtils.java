package app.jsonutil;

import app.json.JsonParser;

/** JSON helpers: JsonParser's conversions under the name these callers use. */
public class JsonUtils extends JsonParser {
}
