package android.support.v4.media;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belmevel.baselib.manager.DbUpgradeHelper;

/**
 * Shrinker-made helpers kept under this package name by the app's own code.
 */
public final class DatabaseAccess {

    /** The app database, opened (and upgraded) through DbUpgradeHelper. */
    public static SQLiteDatabase open(Context context) {
        return new DbUpgradeHelper((Application) context.getApplicationContext()).getWritableDatabase();
    }

    /** The three parts joined, as string concatenation does. */
    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }
}
