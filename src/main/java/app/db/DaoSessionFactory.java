package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.db.greendao.DaoSession;

/** Opens a greenDAO session on the app's database. */
public final class DaoSessionFactory {
    public static DaoSession create(SQLiteDatabase db) {
        return new DaoMaster(db).newSession();
    }
}
