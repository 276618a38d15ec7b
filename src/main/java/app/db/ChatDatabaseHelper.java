/*
 * Opens the aichat.db SQLite database at schema version 1 through one shared helper, and creates
 * the aichatrecord table the first time the file is created.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The chat records database: one table, aichatrecord, with a row per question and answer. */
public class ChatDatabaseHelper extends SQLiteOpenHelper {
    private static ChatDatabaseHelper instance;

    private ChatDatabaseHelper(Context context) {
        super(context, "aichat.db", null, 1);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. The application context
     * keeps the static field from holding an activity, and later calls ignore their context
     * argument.
     */
    public static synchronized ChatDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChatDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * getWritableDatabase opens the file, running onCreate when the file is new.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists aichatrecord (id integer primary key autoincrement, chatcategory integer,"
                + " chatid integer, chattag text, chatscenekey text, chaticon text, prekey text, question text, answer text,"
                + " timestamp integer, model integer, thinkcontent text)");
    }

    /**
     * Left empty; since the version is fixed at 1, an upgrade is not requested.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
