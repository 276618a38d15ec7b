package app.json;

/** Gson conversions (JsonParser's) for callers that read beans by class. */
public class JsonConverter extends JsonParser {

    public <T> T parseAs(Class<T> cls, String json) {
        return fromJson(cls, json);
    }
}
