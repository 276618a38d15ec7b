package json;

import com.alibaba.fastjson.JSONArray;

/** A JSON array read from a response (fastjson underneath). */
public class JsonArrayWrapper {

    private final JSONArray array;

    public JsonArrayWrapper(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    public Object get(int index) {
        return array.get(index);
    }
}
