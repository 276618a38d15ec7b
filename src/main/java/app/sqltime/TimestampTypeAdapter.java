/*
 * Converts java.sql.Timestamp through whatever adapter the Gson instance uses for java.util.Date.
 * It therefore follows that adapter's format and null handling, and only wraps the result in a
 * Timestamp when reading.
 */
package app.sqltime;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/** Adapter for SQL timestamps, delegating to the adapter for {@link Date}. */
public final class TimestampTypeAdapter extends TypeAdapter<Timestamp> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson parser, TypeToken<T> typeToken) {
            if (typeToken.getRawType() != Timestamp.class) {
                return null;
            }
            // The Date adapter is looked up from the same Gson instance, so any custom Date
            // configuration applies to timestamps too.
            TypeAdapter<Date> dateTypeAdapter =
                    parser.getAdapter(TypeToken.get(Date.class));
            return (TypeAdapter<T>) new TimestampTypeAdapter(dateTypeAdapter);
        }
    };
    public final TypeAdapter<Date> dateTypeAdapter;

    public TimestampTypeAdapter(TypeAdapter<Date> dateTypeAdapter) {
        this.dateTypeAdapter = dateTypeAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = dateTypeAdapter.read(in);
        // The Timestamp is rebuilt from milliseconds, so it carries millisecond precision; a null
        // date stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends Date, so it is passed straight to the Date adapter, which also decides
        // how null is written.
        dateTypeAdapter.write(out, value);
    }
}
