/*
 * Keeps one lazily built shared DaoSession and upgrades greenDAO SQLite tables by copying,
 * rebuilding and restoring them. Most migrate methods first make sure the table exists. Each then
 * calls backupTable to copy the columns the DAO still declares into a "<table>_TEMP" table, drops
 * the original and recreates it from a fixed CREATE TABLE string or the DAO's own createTable.
 * Finally restoreDataFromTemp copies the shared columns back and drops the _TEMP table.
 * getTableColumns gives both copy steps the live column names to match against, and getSqlType
 * picks the column types for the backup table. The order matters: backup before drop, and restore
 * only after the new table exists.
 */
package com.belmevel.baselib.manager;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import app.dallavo.AppUtils;
import app.json.JsonParser;

import com.belmevel.baselib.db.greendao.BeltaRaListEntityDao;
import com.belmevel.baselib.db.greendao.BeltaRaTaskEntityDao;
import com.belmevel.baselib.db.greendao.AiPPTResourceEntityDao;
import com.belmevel.baselib.db.greendao.AiPicDbDataEntityDao;
import com.belmevel.baselib.db.greendao.AiSelreRenDbEntityDao;
import com.belmevel.baselib.db.greendao.AiScriptTalkDBEntityDao;
import com.belmevel.baselib.db.greendao.BgmVoiceEntityDao;
import com.belmevel.baselib.db.greendao.CropImageEntityDao;
import com.belmevel.baselib.db.greendao.DaoSession;
import com.belmevel.baselib.db.greendao.ZaltaRelRecordEntityDao;
import com.belmevel.baselib.db.greendao.StoryboardEntityDao;
import com.belmevel.baselib.db.greendao.StoryboardModifyTaskEntityDao;
import com.belmevel.baselib.db.greendao.StoryboardPictureEntityDao;
import com.belmevel.baselib.db.greendao.TaskEntityDao;
import com.belmevel.baselib.db.greendao.VideoExchangeDBEntityDao;
import com.belmevel.baselib.db.greendao.VideoExpandEntityDao;
import com.belmevel.baselib.db.greendao.VideoListEntityDao;
import com.belmevel.baselib.entities.AiPicDbDataEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * GreenDao 数据库多表操作、包括迁移、数据转移
 */
public final class GreenDaoMigrator implements Serializable {

    /**
     * Shared session for the whole process; it stays null until getDaoSession first runs, and
     * because it is public and not final, other code can also assign it.
     */
    public static DaoSession daoSession;

    /**
     * Builds the session on the first call from the application held by ActivityRegistry, then
     * returns that same instance until the field is set to something else.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        return daoSession;
    }

    /**
     * 将现有表中仍存在的列复制到以 _TEMP 结尾的备份表
     */
    @SafeVarargs
    public static void backupTable(Database db, Class... daoClasses){
        new JsonParser();
        // DaoConfig reads the table name and the property list (column name, Java type,
        // primary-key flag) from each DAO class, so the backup follows the entity as it is
        // declared now.
        for(int i=0;i<daoClasses.length;i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            // The backup table is named by adding _TEMP, e.g. TASK_ENTITY becomes
            // TASK_ENTITY_TEMP; it is created without IF NOT EXISTS, so a _TEMP table must not
            // already exist when this runs.
            String tableNameNew = tableName.concat("_TEMP");
            // Starts empty and becomes a comma after the first kept column, so the column list
            // never begins with a comma.
            String separator = "";
            ArrayList<String> columnsList = new ArrayList<>();
            StringBuilder insertTableStringBuilder = new StringBuilder();
            insertTableStringBuilder.append("CREATE TABLE ").append(tableNameNew).append(" (");
            // Only properties whose column is already in the live table are kept, so the backup
            // holds the overlap of old schema and entity; properties added to the entity but not
            // yet in the table are skipped here.
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                if (getTableColumns(db, tableName).contains(columnName)) {
                    columnsList.add(columnName);
                    String type = null;
                    try {
                        // An unsupported Java type only prints the exception; the column is still
                        // appended and the loop goes on.
                        type = getSqlType(daoConfig.properties[j].type);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    insertTableStringBuilder.append(separator).append(columnName).append(" ").append(type);
                    // Keeps the primary-key mark so _id stays the key in the backup copy as well.
                    if (daoConfig.properties[j].primaryKey) {
                        insertTableStringBuilder.append(" PRIMARY KEY");
                    }
                    separator = ",";
                }
            }
            insertTableStringBuilder.append(");");
            // Example: with _id (Long, primary key) and TASK_ID (String) present, this runs
            // "CREATE TABLE X_TEMP (_id INTEGER PRIMARY KEY,TASK_ID TEXT);".
            db.execSQL(insertTableStringBuilder.toString());
            // The same column list is used on both sides, so values land in matching columns by
            // position; rows are copied as they are, with no conversion.
            String insertTableFormTempBuilder = "INSERT INTO " + tableNameNew + " (" +
                    TextUtils.join(",", columnsList) + ") SELECT " +
                    TextUtils.join(",", columnsList) + " FROM " + tableName + ";";
            db.execSQL(insertTableFormTempBuilder);
        }
    }

    /**
     * 将 _TEMP 备份表中的数据写回新表，然后删除备份表
     */
    @SafeVarargs
    public static void restoreDataFromTemp(Database db, Class... daoClasses) {
        JsonParser jsonParser = new JsonParser();
        // Must run after the original table has been dropped and recreated, because it inserts
        // into the table by its plain name and reads from the _TEMP copy that backupTable made.
        for(Class daoClass : daoClasses){
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tableNameTemp = tableName.concat("_TEMP");
            ArrayList<String> columnsList = new ArrayList<>();
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                // The columns of the _TEMP table decide what comes back, so a property only in the
                // new schema gets no value from the backup and takes the DEFAULT of the recreated
                // table, e.g. 0 for an INTEGER DEFAULT 0 column, or NULL for a TEXT column.
                List<String> columnsListOld = getTableColumns(db, tableNameTemp);
                // These two log lines print the live table's columns and each property in turn;
                // they only record progress and do not change the copy.
                Log.w("devmeng", "devmeng 数据库表结构 " + tableName + " json = " + jsonParser.toJson(getTableColumns(db, tableName)));
                Log.i("devmeng", "devmeng 数据库表结构 " + tableName + " columnName = " + columnName);
                if (columnsListOld.contains(columnName)) {
                    columnsList.add(columnName);
                }
            }
            // The INSERT ... SELECT copies every backed-up row in one statement, so row order and
            // _id values are kept.
            String insertTableFormTempBuilder = "INSERT INTO " + tableName + " (" +
                    TextUtils.join(",", columnsList) + ") SELECT " +
                    TextUtils.join(",", columnsList) + " FROM " + tableNameTemp + ";";
            Log.e("devmeng", "devmeng insertTableStringBuilder = " + insertTableFormTempBuilder);
            db.execSQL(insertTableFormTempBuilder);
            // Dropping the backup afterwards lets a later migration create the same _TEMP name
            // again.
            db.execSQL("DROP TABLE " + tableNameTemp);
        }
    }
    /**
     * Runs a one-row SELECT and reads the column names from the cursor, so an empty table still
     * reports its columns. If the query fails, for example because the table does not exist, the
     * error is logged and an empty list is returned, and callers then see no matching columns.
     */
    public static ArrayList<String> getTableColumns(Database db, String tableName) {
        ArrayList<String> columns = new ArrayList<>();
        String sql = "SELECT * FROM " + tableName + " limit 1";
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor != null) {
                columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        }
        return columns;
    }

    /**
     * Maps Long, Integer, long and int to INTEGER, String to TEXT and Boolean or boolean to
     * BOOLEAN; any other class, e.g. Double or Date, throws, and backupTable catches that.
     */
    public static String getSqlType(Class type) throws Exception {
        String textType = "TEXT";
        String integerType = "INTEGER";
        String booleanType = "BOOLEAN";
        if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(int.class) || type.equals(long.class)) {
            return integerType;
        } else if (type.equals(String.class)) {
            return textType;
        } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            return booleanType;
        } else {
            throw new Exception("MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS" + " - Class: " + type.toString());
        }
    }
    /**
     * Goes through getDaoSession, so the first call here also builds the shared session.
     */
    public static AiPicDbDataEntityDao getAiPicDbDataEntityDao() {
        return getDaoSession().aiPicDbDataEntityDao;
    }
    /**
     * Looks up a row by its primary key using greenDAO's load, which returns null when no row has
     * that id.
     */
    public static AiPicDbDataEntity loadAiPicDbDataEntity(long id){
        return getAiPicDbDataEntityDao().load(id);
    }

    /**
     * The classes passed in decide which tables are backed up and restored, but only the
     * AI_PIC_DB_DATA_ENTITY table is dropped and rebuilt here, so the caller is expected to pass
     * that DAO's class.
     */
    @SafeVarargs
    public static void migrateAiPicDbData(Database db, Class... daoClasses) {
        // createTable with true adds IF NOT EXISTS: it does nothing on an existing table and makes
        // an empty one otherwise, so the backup's SELECT always has a table to read.
        AiPicDbDataEntityDao.createTable(db,true);
        Log.d("devmeng", "migrateStoryBoardDbResulDao");
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        // Drops the old table only after the backup is written; the new schema is then created
        // from a fixed statement with a DEFAULT 0 for most INTEGER columns, and restored rows keep
        // their own values.
        AiPicDbDataEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"AI_PIC_DB_DATA_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"PROMPT_ID\" INTEGER DEFAULT 0 ,\"DATA_TYPE\" INTEGER DEFAULT 0 ,\"TALK_ID\" TEXT,\"PIC_BORN_STATE\" INTEGER DEFAULT 0 ,\"IS_PIC_ILLEGAL\" INTEGER DEFAULT 0 ,\"IS_PROMPT_ILLEGAL\" INTEGER DEFAULT 0 ,\"IS_CLIP_MARK\" INTEGER DEFAULT 0 ,\"ILLEGAL_ANSWER\" TEXT,\"PIC_FILE_PATH\" TEXT,\"PICTURE_MODEL_CODE\" TEXT,\"PICTURE_WIDTH\" INTEGER DEFAULT 0 ,\"PICTURE_HEIGHT\" INTEGER DEFAULT 0 ,\"SIZE_RATIO\" TEXT,\"PIC_BASE64\" TEXT,\"PIC_PIK_PROMPT\" TEXT,\"PIC_PIK_EN_PROMPT\" TEXT,\"IS_CHECK_CHOSE\" INTEGER DEFAULT 0 ,\"LIKE_TYPE\" INTEGER DEFAULT 0 ,\"IMG_TYPE\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT);");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }

    /**
     * Same copy, rebuild and restore sequence for the storyboard picture table; the rebuilt
     * table's IMG_ID, STATUS and MODIFY_TYPE default to 0 for rows whose backup lacked those
     * columns.
     */
    @SafeVarargs
    public static void migrateStoryboardPicture(Database db,Class... daoClasses) {
        Log.d("devmeng", "migrateStoryboardPictureEntityDataDao");
        StoryboardPictureEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        StoryboardPictureEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"STORYBOARD_PICTURE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"STORYBOARD_TASK_ID\" TEXT,\"IMG_URL\" TEXT,\"IMG_ID\" INTEGER DEFAULT 0 ,\"STATUS\" INTEGER DEFAULT 0 ,\"DESCRIPTION\" TEXT,\"MODIFY_TYPE\" INTEGER DEFAULT 0 );");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }


    /**
     * Single-table form: the DAO class is passed straight to backup and restore, so the caller
     * cannot point them at another table.
     */
    public static void migrateAiSelreRenDb(Database db) {
        AiSelreRenDbEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,AiSelreRenDbEntityDao.class);
        AiSelreRenDbEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"AI_PIC_ENHANCE_DB_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"STATUS\" TEXT,\"MESSAGE\" TEXT,\"TOKEN\" TEXT,\"NORMAL_FILE_URL\" TEXT,\"NORMAL_FILE_PATH\" TEXT,\"FILE_URL\" TEXT,\"FILE_PATH\" TEXT,\"ADD_TIME\" TEXT,\"PROGRESS\" REAL DEFAULT 0.0 ,\"IS_DEDUCTED\" INTEGER DEFAULT 0 );");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,AiSelreRenDbEntityDao.class);
    }

    /**
     * Same single-table sequence; IS_FINISH defaults to 0 in the rebuilt table, so an old row
     * without that column comes back with 0.
     */
    public static void migrateBeltaRaTask(Database db) {
        BeltaRaTaskEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,BeltaRaTaskEntityDao.class);
        BeltaRaTaskEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"AI_MUSIC_TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"IS_FINISH\" INTEGER DEFAULT 0 );");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,BeltaRaTaskEntityDao.class);
    }

    /**
     * Same sequence for a wide table; of its restored columns, the INTEGER ones such as STATUS,
     * CAN_RETRY and MUSIC_SEC_DURATION get 0 when the old table lacked them, and the TEXT ones get
     * NULL.
     */
    public static void migrateBeltaRaList(Database db) {
        BeltaRaListEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,BeltaRaListEntityDao.class);
        BeltaRaListEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"AI_MUSIC_LIST_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"MUSIC_ID\" INTEGER DEFAULT 0 ,\"MUSIC_TYPE\" INTEGER DEFAULT 0 ,\"AUDIO_URL\" TEXT,\"AUDIO_SIZE\" TEXT,\"COVER_URL\" TEXT,\"LOCAL_AUDIO_URL\" TEXT,\"LOCAL_COVER_URL\" TEXT,\"MUSIC_NAME\" TEXT,\"MUSIC_INSPIRATION\" TEXT,\"MUSIC_DESC\" TEXT,\"MUSIC_WORDS\" TEXT,\"AUDIO_IS_LOAD\" INTEGER DEFAULT 0 ,\"COVER_IS_LOAD\" INTEGER DEFAULT 0 ,\"STATUS\" INTEGER DEFAULT 0 ,\"CAN_RETRY\" INTEGER DEFAULT 0 ,\"FAIL_REASON\" TEXT,\"TASK_STATUS\" INTEGER DEFAULT 0 ,\"MUSIC_LIKE_STATE\" INTEGER DEFAULT 0 ,\"SONG_WORDS_LIKE_STATE\" INTEGER DEFAULT 0 ,\"MUSIC_SEC_DURATION\" INTEGER DEFAULT 0 ,\"MUSIC_SELECT_TYPE_NAME\" TEXT,\"MUSIC_SELECT_SEX\" TEXT,\"MUSIC_SELECT_EMOTION_NAME\" TEXT,\"MUSIC_SELECT_INSTRUMENTS_NAME\" TEXT,\"MUSIC_SELECT_RHYTHM_NAME\" TEXT);");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,BeltaRaListEntityDao.class);
    }


    /**
     * Rebuilds BGM_VOICE_ENTITY from the fixed statement while backing up and restoring the
     * classes passed in, so the caller's list should include BgmVoiceEntityDao.
     */
    @SafeVarargs
    public static void migrateBgmVoice(Database db ,Class... daoClasses) {
        Log.d("devmeng", "migrateStoryBoardDbResulDao");
        BgmVoiceEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        BgmVoiceEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"BGM_VOICE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TYPE\" TEXT,\"AUDIO_TYPE\" TEXT,\"AUDIO_URL\" TEXT,\"BRIEF_INTRODUCTION\" TEXT,\"DESCRIPTION\" TEXT,\"DURATION\" INTEGER DEFAULT 0 ,\"ICON\" TEXT,\"ID\" INTEGER DEFAULT 0 ,\"IS_RECOMMEND\" INTEGER DEFAULT 0 ,\"IS_PLAY\" INTEGER DEFAULT 0 ,\"SCRIPT_CONTENT\" TEXT,\"STATUS\" INTEGER DEFAULT 0 ,\"SPEECH_PITCH\" TEXT,\"SPEECH_EMOTION\" TEXT,\"SPEECH_SPEED\" TEXT);");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }


    /**
     * Same sequence; the four CROP_* edges and both id columns default to 0, so a row restored
     * from an older table without them reads as an all-zero crop rectangle.
     */
    public static void migrateCropImage(Database db) {
        CropImageEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,CropImageEntityDao.class);
        CropImageEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"CROP_IMAGE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"SOURCE_IMG_PATH\" TEXT,\"CROP_IMG_PATH\" TEXT,\"CROP_LEFT\" INTEGER DEFAULT 0 ,\"CROP_TOP\" INTEGER DEFAULT 0 ,\"CROP_RIGHT\" INTEGER DEFAULT 0 ,\"CROP_BOTTOM\" INTEGER DEFAULT 0 ,\"AI_IMG_VIDEO_TYPE_ID\" INTEGER DEFAULT 0 ,\"SERVICE_ID\" INTEGER DEFAULT 0 );");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,CropImageEntityDao.class);
    }



    /**
     * Same single-table sequence, with the table's class passed directly to both the backup and
     * the restore step.
     */
    public static void migrateZaltaRelRecord(Database db) {
        ZaltaRelRecordEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,ZaltaRelRecordEntityDao.class);
        ZaltaRelRecordEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"PIC_DANCE_RECORD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"LOCAL_IMG_PATH\" TEXT,\"LOCAL_SERVICE_DANCE_PATH\" TEXT,\"IS_FINISH\" INTEGER DEFAULT 0 );");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,ZaltaRelRecordEntityDao.class);
    }

    /**
     * Worked case: if the old table had only _id and IMG_URL, backup copies those two, the rebuilt
     * table adds LOCAL_IMG_URL, and restore leaves it NULL because that TEXT column has no
     * DEFAULT.
     */
    public static void migrateAiPptResource(Database db) {
        AiPPTResourceEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,AiPPTResourceEntityDao.class);
        AiPPTResourceEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"AI_PPTRESOURCE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"IMG_URL\" TEXT,\"LOCAL_IMG_URL\" TEXT);");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,AiPPTResourceEntityDao.class);
    }
    /**
     * Rebuilds with the DAO's own createTable rather than a fixed string, so the new schema is
     * whatever the DAO declares.
     */
    public static void migrateVideoExpand(Database db) {
        Log.d("devmeng", "migrateVideoListDbResulDao");
        VideoExpandEntityDao.createTable(db, true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db, VideoExpandEntityDao.class);
        VideoExpandEntityDao.dropTable(db);
        //2.重新生成数据库表
        VideoExpandEntityDao.createTable(db, true);
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db, VideoExpandEntityDao.class);
    }
    /**
     * The rebuilt table gives DURATION, VIDEO_WIDTH, VIDEO_HEIGHT, WAIT_MIN and QUEUE_COUNT a
     * default of 0, so older rows restored without them read 0.
     */
    @SafeVarargs
    public static void migrateVideoExchange(Database db, Class... daoClasses) {
        Log.d("devmeng", "migrateStoryBoardDbResulDao");
        VideoExchangeDBEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        VideoExchangeDBEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"VIDEO_EXCHANGE_DBENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"EX_TASK_ID\" TEXT,\"NORMAL_VIDEO_ID\" INTEGER DEFAULT 0 ,\"DATA_TYPE\" TEXT,\"TAB_TYPE\" TEXT,\"EXCHANGE_STATE\" INTEGER DEFAULT 0 ,\"UPLOAD_STATE\" INTEGER DEFAULT 0 ,\"NORMAL_VIDEO_PATH\" TEXT,\"DURATION\" INTEGER DEFAULT 0 ,\"VIDEO_WIDTH\" INTEGER DEFAULT 0 ,\"VIDEO_HEIGHT\" INTEGER DEFAULT 0 ,\"EXCHANGE_VIDEO_PATH\" TEXT,\"EXCHANGE_VIDEO_URL\" TEXT,\"POINTS_NEED\" INTEGER DEFAULT 0 ,\"LIKE_STATE\" INTEGER DEFAULT 0 ,\"ADD_TIME\" TEXT,\"FAIL_NOTES\" TEXT,\"WAIT_MIN\" INTEGER DEFAULT 0 ,\"QUEUE_COUNT\" INTEGER DEFAULT 0 );");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }


    /*
     视频生成任务表
     */
    @SafeVarargs
    public static void migrateTask(Database db,Class... daoClasses) {
        // In the rebuilt task table TASK_STATUS and MIX_TASK_STATUS default to -1, not 0, so rows
        // restored from a table without those columns get -1 there.
        Log.d("devmeng", "migrateStoryBoardDbResulDao");
        TaskEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        TaskEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT,\"SCRIPT_THEME\" TEXT,\"SCRIPT_MAIN_KEYWORDS\" TEXT,\"SCHEDULE\" TEXT,\"SPEED\" TEXT,\"VIDEO_URL\" TEXT,\"VIDEO_DURATION\" INTEGER DEFAULT 0 ,\"IS_LOAD\" INTEGER DEFAULT 0 ,\"SCHEDULE_IMG_URL\" TEXT,\"INTERVAL_TIME\" TEXT,\"UPDATE_TIME\" TEXT,\"STORYBOARD_MAX_SIZE\" INTEGER DEFAULT 0 ,\"STORYBOARD_IMG_LIST_RESPS\" TEXT,\"IS_OVER\" TEXT,\"RETRY_NUM\" INTEGER DEFAULT 0 ,\"VIDEO_TYPE_ID\" INTEGER DEFAULT 0 ,\"SLOW_DECIMAL_POINT\" INTEGER DEFAULT 0 ,\"IS_CHANGE_STORYBOARD_PIC\" INTEGER DEFAULT 0 ,\"CHANGE_SORTS\" TEXT,\"VIDEO_PATH\" TEXT,\"STATUS\" INTEGER DEFAULT 0 ,\"MIX_STATUS\" INTEGER DEFAULT 0 ,\"TASK_STATUS\" INTEGER DEFAULT -1 ,\"MIX_TASK_STATUS\" INTEGER DEFAULT -1 ,\"QUEUE_WAIT_TIME\" INTEGER DEFAULT 0 ,\"SCHEDULE_STATUS\" INTEGER DEFAULT 0 ,\"IS_AI_SCRIPT\" INTEGER DEFAULT 0 ,\"TARGET_SCHEDULE\" TEXT,\"FAIL_REASON\" TEXT,\"CAN_RETRY\" INTEGER DEFAULT 0 ,\"IS_MIX_VIDEO_STYLE\" INTEGER DEFAULT 0 );");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }

    /**
     * 视频记录表
     */
    @SafeVarargs
    public static void migrateVideoList(Database db,Class... daoClasses) {
        // No createTable runs before the backup, so the video list table must already exist; if it
        // does not, getTableColumns returns no columns and the backup's CREATE TABLE has nothing
        // in it.
        Log.d("devmeng", "migrateVideoListDbResulDao");
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        //2.重新生成数据库表
        VideoListEntityDao.dropTable(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS \"VIDEO_LIST_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"BGM_ENTITY_ID\" INTEGER DEFAULT 0 ,\"VOICE_ENTITY_ID\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT,\"TITLE\" TEXT,\"DRAMA_CONTENT\" TEXT,\"VOICE_ID\" INTEGER DEFAULT 0 ,\"BGM_ID\" INTEGER DEFAULT 0 ,\"BGM_CONNECT_PATH\" TEXT,\"STORYBOARD_VIDEO_PATH\" TEXT,\"IN_VIDEO_PATH\" TEXT,\"OUT_VIDEO_PATH\" TEXT,\"DURATION\" TEXT,\"ADD_TIME\" TEXT,\"TAG\" TEXT,\"BOARD_FAIL\" INTEGER DEFAULT 0 ,\"BOARD_TIME\" INTEGER DEFAULT 0 ,\"TALK_ENTITY_ID\" INTEGER DEFAULT 0 ,\"IS_AI_BORN\" INTEGER DEFAULT 0 ,\"SCENE_KEY\" TEXT,\"MODEL_VAL\" INTEGER DEFAULT 0 ,\"VIDEO_SIZE\" INTEGER DEFAULT 0 ,\"FAIL_REASON\" TEXT,\"IS_FROM_ADJUST\" INTEGER DEFAULT 0 ,\"CHECKED\" INTEGER DEFAULT 0 ,\"HIDE_ADJUST_TIME\" TEXT);");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }
    /**
     * 对话表
     */
    @SafeVarargs
    public static void migrateAiScriptTalkDb(Database db,Class... daoClasses) {
        // Like the video list step, it backs up without creating the table first, then rebuilds
        // with the DAO's createTable so the new schema follows the generated DAO.
        Log.d("devmeng", "migrateAiScriptDbResulDao");
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        AiScriptTalkDBEntityDao.dropTable(db);
        //2.重新生成数据库表
        AiScriptTalkDBEntityDao.createTable(db, true);
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }
    @SafeVarargs
    public static void migrateStoryboard(Database db, Class... daoClasses) {
        // Backs up the storyboard table as it is, then drops it and recreates it through the DAO
        // before restoring the shared columns.
        Log.d("devmeng", "migrateStoryBoardDbResulDao");
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        StoryboardEntityDao.dropTable(db);
        //2.重新生成数据库表
        StoryboardEntityDao.createTable(db, true);
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }

    /**
     * 视频重新生成表
     */
    @SafeVarargs
    public static void migrateStoryboardModifyTask(Database db,Class... daoClasses) {
        // Creates the table if missing, then follows the same sequence; the fixed schema gives
        // STORYBOARD_SORT, IS_VALID, IS_ADOPT, REQUEST_TYPE and MODIFY_TYPE a default of 0 for
        // restored rows that lacked them.
        Log.d("devmeng", "migrateStoryboardPictureEntityDataDao");
        StoryboardModifyTaskEntityDao.createTable(db,true);
        // 做一个表备份 表名以 _TEMP 结尾
        backupTable(db,daoClasses);
        StoryboardModifyTaskEntityDao.dropTable(db);
        //2.重新生成数据库表
        db.execSQL("CREATE TABLE IF NOT EXISTS \"STORYBOARD_MODIFY_TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT,\"STORYBOARD_SORT\" INTEGER DEFAULT 0 ,\"IS_VALID\" INTEGER DEFAULT 0 ,\"IS_ADOPT\" INTEGER DEFAULT 0 ,\"BACK_TASK_ID\" TEXT,\"REQUEST_TYPE\" INTEGER DEFAULT 0 ,\"MODIFY_TYPE\" INTEGER DEFAULT 0 ,\"VIDEO_TASK_ID\" TEXT);");
        //3. 根据备份表 使用新的table (包含新字段 )
        restoreDataFromTemp(db,daoClasses);
    }

}
