/*
 * Converts java.sql.Date to and from Gson JSON as a formatted string. FACTORY supplies the adapter
 * only for that exact class. Reads and writes share one SimpleDateFormat, guarded by a lock on the
 * adapter, and JSON null maps to Java null in both directions.
 */
package app.sqltime;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson parser, TypeToken<T> typeToken) {
            // The raw class must be exactly java.sql.Date; returning null lets Gson try other
            // factories for every other type.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };

    /**
     * The pattern uses the default locale, so month names are written and parsed in that locale's
     * language.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            // SimpleDateFormat keeps mutable parse state, so shared use is serialized on this
            // adapter.
            synchronized (this) {
                java.util.Date utilDate = format.parse(s);
                // Only the millisecond value is carried over into the SQL date.
                return new Date(utilDate.getTime());
            }
        } catch (ParseException e) {
            // The message includes the rejected text and the JSON path just read, which locates
            // the bad field.
            throw new JsonParseException(new StringBuilder("Failed parsing '").append(s).append("' as SQL Date; at path ")
                    .append(in.getPreviousPath()).toString(), e);
        }
    }

    @Override public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = format.format(value);
        }
        out.value(dateFormatAsString);
    }
}
