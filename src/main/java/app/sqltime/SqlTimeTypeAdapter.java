/*
 * Converts java.sql.Time to and from Gson JSON as a 12-hour clock string with an AM/PM marker.
 * FACTORY yields the adapter only for that exact class. Parsing and formatting share one
 * SimpleDateFormat under a lock on the adapter, and JSON null maps to Java null both ways.
 */
package app.sqltime;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/** Adapter for SQL time values. */
public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson parser, TypeToken<T> typeToken) {
            // Other types get null so Gson moves on to its next factory.
            return typeToken.getRawType() == Time.class ?
                    (TypeAdapter<T>) new SqlTimeTypeAdapter() :
                    null;
        }
    };
    /**
     * hh is the 12-hour field, so the a marker is required to tell morning from afternoon; the
     * text carries no date.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String timeString = in.nextString();
        try {
            // The shared formatter is not safe for concurrent use, hence the lock.
            synchronized (this) {
                Date date = timeFormat.parse(timeString);
                // Parsing a time-only pattern leaves the date part on the epoch day in the default
                // time zone.
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonParseException(new StringBuilder("Failed parsing '").append(timeString).append("' as SQL Time; at path ")
                    .append(in.getPreviousPath()).toString(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String timeString;
        synchronized (this) {
            // Only hour, minute, second and marker are written, so any date part of the value is
            // dropped.
            timeString = timeFormat.format(value);
        }
        out.value(timeString);
    }
}
