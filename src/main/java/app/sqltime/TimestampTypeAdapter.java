package app.sqltime;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import app.json.JsonEngine;
import app.json.JsonTypeAdapter;
import app.json.TypeAdapterFactory;

/** Adapter for SQL timestamps, delegating to the adapter for {@link Date}. */
public final class TimestampTypeAdapter extends JsonTypeAdapter<Timestamp> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> JsonTypeAdapter<T> create(JsonEngine parser, TypeToken<T> typeToken) {
            if (typeToken.getRawType() != Timestamp.class) {
                return null;
            }
            // Delegates to whichever adapter the engine holds for java.util.Date, so timestamps
            // use that format.
            JsonTypeAdapter<Date> dateTypeAdapter =
                    parser.getAdapter(TypeToken.get(Date.class));
            return (JsonTypeAdapter<T>) new TimestampTypeAdapter(dateTypeAdapter);
        }
    };
    public final JsonTypeAdapter<Date> dateTypeAdapter;

    public TimestampTypeAdapter(JsonTypeAdapter<Date> dateTypeAdapter) {
        this.dateTypeAdapter = dateTypeAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = dateTypeAdapter.read(in);
        // A null date stays null. Precision is only what the delegate's format keeps, and
        // nanoseconds past milliseconds are lost.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp is a java.util.Date subclass, so the delegate writes it directly.
        dateTypeAdapter.write(out, value);
    }
}
