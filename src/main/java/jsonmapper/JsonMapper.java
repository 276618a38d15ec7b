package jsonmapper;

import app.json.JsonParser;

/** Gson conversions (JsonParser's) for callers that read beans by class. */
public class JsonMapper extends JsonParser {

    public <T> T parseAs(Class<T> cls, String json) {
        return fromJson(cls, json);
    }
}
