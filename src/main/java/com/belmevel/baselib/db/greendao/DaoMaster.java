/*
 * Defines the record database: its file name, schema version 25, how its tables are created, and
 * the DAO configuration that sessions are built from. OpenHelper creates every table when a new
 * database file is opened. DevOpenHelper handles a version change by dropping all tables and
 * calling onCreate again, so its drop list and the create list must name the same tables. The
 * DaoMaster constructor registers each DAO class into daoConfigMap once, and newSession passes
 * that map to each DaoSession it builds.
 */
package com.belmevel.baselib.db.greendao;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The Android open helper stores this number in the database file, so raising it sends an
     * existing file through onUpgrade. For example, a file stored at version 24 and opened by this
     * code gets onUpgrade(db, 24, 25).
     */
    public static final int SCHEMA_VERSION = 25;

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Application application) {
            // Passing null selects the default cursor factory. Because the file name is fixed,
            // every helper instance opens the same database.
            super(application, "ai_box_db_record.db", null, SCHEMA_VERSION);
        }

        /** Creates all tables; the video list table is created here directly. */
        @Override
        public final void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false for ifNotExists makes each CREATE fail if its table already exists, so
            // these calls depend on onCreate running only for a new database file.
            BeltaRaListEntityDao.createTable(db, false);
            BeltaRaTaskEntityDao.createTable(db, false);
            AiPicDbDataEntityDao.createTable(db, false);
            AiScriptTalkDBEntityDao.createTable(db, false);
            BgmVoiceEntityDao.createTable(db, false);
            CropImageEntityDao.createTable(db, false);
            StoryboardEntityDao.createTable(db, false);
            StoryboardExpandEntityDao.createTable(db, false);
            StoryboardModifyTaskEntityDao.createTable(db, false);
            StoryboardPictureEntityDao.createTable(db, false);
            TaskEntityDao.createTable(db, false);
            VideoExchangeDBEntityDao.createTable(db, false);
            VideoExpandEntityDao.createTable(db, false);
            // In this file the VIDEO_LIST_ENTITY columns are defined only by this string, so any
            // column change for that table in onCreate is made here.
            db.execSQL("CREATE TABLE " + "\"VIDEO_LIST_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"BGM_ENTITY_ID\" INTEGER NOT NULL ,\"VOICE_ENTITY_ID\" INTEGER NOT NULL ,\"TASK_ID\" TEXT,\"TITLE\" TEXT,\"DRAMA_CONTENT\" TEXT,\"VOICE_ID\" INTEGER NOT NULL ,\"BGM_ID\" INTEGER NOT NULL ,\"BGM_CONNECT_PATH\" TEXT,\"STORYBOARD_VIDEO_PATH\" TEXT,\"IN_VIDEO_PATH\" TEXT,\"OUT_VIDEO_PATH\" TEXT,\"DURATION\" TEXT,\"ADD_TIME\" TEXT,\"TAG\" TEXT,\"BOARD_FAIL\" INTEGER NOT NULL ,\"BOARD_TIME\" INTEGER NOT NULL ,\"TALK_ENTITY_ID\" INTEGER NOT NULL ,\"IS_AI_BORN\" INTEGER NOT NULL ,\"SCENE_KEY\" TEXT,\"MODEL_VAL\" INTEGER NOT NULL ,\"VIDEO_SIZE\" INTEGER NOT NULL ,\"FAIL_REASON\" TEXT,\"IS_FROM_ADJUST\" INTEGER NOT NULL ,\"HIDE_ADJUST_TIME\" TEXT,\"CHECKED\" INTEGER NOT NULL );");
            VideoRoleEntityDao.createTable(db, false);
            AiPicCDNEntityDao.createTable(db, false);
            ZaltaRelRecordEntityDao.createTable(db, false);
            AiSelreRenDbEntityDao.createTable(db, false);
            AiPPTResourceEntityDao.createTable(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        protected DevOpenHelper(Application application) {
            super(application);
        }

        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion appear only in this log line; the rebuild is the same
            // whatever the versions are, and every stored row is lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            BeltaRaListEntityDao.dropTable(db);
            BeltaRaTaskEntityDao.dropTable(db);
            AiPicDbDataEntityDao.dropTable(db);
            AiScriptTalkDBEntityDao.dropTable(db);
            BgmVoiceEntityDao.dropTable(db);
            CropImageEntityDao.dropTable(db);
            StoryboardEntityDao.dropTable(db);
            StoryboardExpandEntityDao.dropTable(db);
            StoryboardModifyTaskEntityDao.dropTable(db);
            StoryboardPictureEntityDao.dropTable(db);
            TaskEntityDao.dropTable(db);
            VideoExchangeDBEntityDao.dropTable(db);
            VideoExpandEntityDao.dropTable(db);
            VideoListEntityDao.dropTable(db);
            VideoRoleEntityDao.dropTable(db);
            // The IF EXISTS clause means a missing AI_PIC_CDNENTITY table does not make the
            // upgrade fail.
            db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_CDNENTITY\"");
            ZaltaRelRecordEntityDao.dropTable(db);
            AiSelreRenDbEntityDao.dropTable(db);
            AiPPTResourceEntityDao.dropTable(db);
            // Rebuilding through onCreate makes the upgraded schema match a fresh install.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for each DAO class and stores it in daoConfigMap,
        // keyed by that class. DaoSession looks up all 19 keys, so a DAO left out here makes
        // session creation fail.
        registerDaoClass(BeltaRaListEntityDao.class);
        registerDaoClass(BeltaRaTaskEntityDao.class);
        registerDaoClass(AiPicDbDataEntityDao.class);
        registerDaoClass(AiScriptTalkDBEntityDao.class);
        registerDaoClass(BgmVoiceEntityDao.class);
        registerDaoClass(CropImageEntityDao.class);
        registerDaoClass(StoryboardEntityDao.class);
        registerDaoClass(StoryboardExpandEntityDao.class);
        registerDaoClass(StoryboardModifyTaskEntityDao.class);
        registerDaoClass(StoryboardPictureEntityDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(VideoExchangeDBEntityDao.class);
        registerDaoClass(VideoExpandEntityDao.class);
        registerDaoClass(VideoListEntityDao.class);
        registerDaoClass(VideoRoleEntityDao.class);
        registerDaoClass(AiPicCDNEntityDao.class);
        registerDaoClass(ZaltaRelRecordEntityDao.class);
        registerDaoClass(AiSelreRenDbEntityDao.class);
        registerDaoClass(AiPPTResourceEntityDao.class);
    }

    @Override
    public final DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        // The caller chooses the identity scope, for example IdentityScopeType.None to turn off
        // caching; a DaoSession is still what gets built.
        return new DaoSession(db, type, daoConfigMap);
    }
}
