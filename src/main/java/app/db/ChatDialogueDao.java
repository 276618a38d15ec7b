/*
 * Maps ChatDialogueEntity objects to rows of aichatrecord and back. save inserts a row and writes
 * the new row id into the entity. saveMessages uses that id on later calls to choose update over
 * insert, and update and delete match rows by it. Reads go through query, which builds one entity
 * per row of a raw SELECT, and all public methods are synchronized on the dao.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmevel.baselib.entities.ChatDialogueEntity;

import java.util.ArrayList;

/** Reads and writes the chat records of aichatrecord. Callers lock on the dao around raw SQL. */
public class ChatDialogueDao {
    public final SQLiteDatabase db;

    public ChatDialogueDao(SQLiteDatabase db) {
        this.db = db;
    }

    public synchronized void save(ChatDialogueEntity entity) {
        // insert returns -1 on failure, so id becomes -1 and a later saveMessages inserts the
        // entity again. The long row id is cast to int.
        entity.id = (int) db.insert("aichatrecord", null, values(entity));
    }

    public synchronized void update(ChatDialogueEntity entity) {
        // values has no id column, so an update never changes a row's id. An id with no matching
        // row changes nothing.
        db.update("aichatrecord", values(entity), "id=?", new String[]{String.valueOf(entity.id)});
    }

    public synchronized void delete(ChatDialogueEntity entity) {
        db.delete("aichatrecord", "id=?", new String[]{String.valueOf(entity.id)});
    }

    /** Stores a chat: records already stored are updated, new ones inserted. */
    public synchronized void saveMessages(java.util.List<ChatDialogueEntity> list) {
        for (ChatDialogueEntity entity : list) {
            // For example, ids 5 and 0 update row 5, then insert a row whose new id is written
            // into the second entity.
            if (entity.id > 0) update(entity);
            else save(entity);
        }
    }

    /** The records of one chat, oldest first. */
    public synchronized ArrayList<ChatDialogueEntity> queryByChatId(long chatId) {
        return query("select * from aichatrecord where chatid=? order by id", new String[]{String.valueOf(chatId)});
    }

    /** Every record, oldest first. */
    public synchronized ArrayList<ChatDialogueEntity> getAll() {
        return query("select * from aichatrecord order by id", null);
    }

    private ArrayList<ChatDialogueEntity> query(String sql, String[] args) {
        ArrayList<ChatDialogueEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(new ChatDialogueEntity(c.getInt(c.getColumnIndexOrThrow("id")),
                        c.getInt(c.getColumnIndexOrThrow("chatcategory")), c.getLong(c.getColumnIndexOrThrow("chatid")),
                        c.getString(c.getColumnIndexOrThrow("chattag")), c.getString(c.getColumnIndexOrThrow("chatscenekey")),
                        c.getString(c.getColumnIndexOrThrow("chaticon")), c.getString(c.getColumnIndexOrThrow("prekey")),
                        c.getString(c.getColumnIndexOrThrow("question")), c.getString(c.getColumnIndexOrThrow("answer")),
                        c.getLong(c.getColumnIndexOrThrow("timestamp")), c.getInt(c.getColumnIndexOrThrow("model")),
                        c.getString(c.getColumnIndexOrThrow("thinkcontent"))));
            }
        }
        return list;
    }

    /**
     * id is left out so that SQLite assigns it on insert through autoincrement.
     */
    private static ContentValues values(ChatDialogueEntity e) {
        ContentValues v = new ContentValues();
        v.put("chatcategory", e.getChatcategory());
        v.put("chatid", e.getChatId());
        v.put("chattag", e.getChatTag());
        v.put("chatscenekey", e.getChatScenekey());
        v.put("chaticon", e.getChatIcon());
        v.put("prekey", e.getPreKey());
        v.put("question", e.getQuestion());
        v.put("answer", e.getAnswer());
        v.put("timestamp", e.getTimestamp());
        v.put("model", e.model);
        v.put("thinkcontent", e.thinkContent);
        return v;
    }
}
