/*
 * Maps ChatMsgBean to a SQLite table for greenDAO. Properties fixes each field's column position
 * and name, createTable builds the columns in that same order, bindValues writes an entity into an
 * insert or update statement, and readEntity rebuilds one from a cursor row. All of them share the
 * column order 0 to 6, so adding or moving a field means changing each of them together.
 */
package com.d3.liwei.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 聊天消息表 "CHAT_MSG_BEAN" 的Dao，主键为消息id
 */
public class ChatMsgBeanDao extends AbstractDao<ChatMsgBean, Long> {

    public static final String TABLENAME = "CHAT_MSG_BEAN";

    /**
     * 表的列，DaoConfig通过反射读取
     */
    public static class Properties {
        /**
         * The ordinal is the column position: readEntity reads the column at offset plus ordinal,
         * and bindValues binds it at ordinal plus one because SQLite parameters count from 1. The
         * true flag marks id as the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property From = new Property(1, String.class, "from", false, "FROM");
        public final static Property To = new Property(2, String.class, "to", false, "TO");
        public final static Property Msg_type = new Property(3, int.class, "msg_type", false, "MSG_TYPE");
        public final static Property Msg_body = new Property(4, String.class, "msg_body", false, "MSG_BODY");
        public final static Property Msg_status = new Property(5, int.class, "msg_status", false, "MSG_STATUS");
        public final static Property SendStatus = new Property(6, int.class, "sendStatus", false, "SEND_STATUS");
    }

    public ChatMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are double-quoted because FROM and TO are SQL keywords. Primitive fields
        // are NOT NULL, while the nullable object fields are plain columns.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MSG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FROM\" TEXT," + // 1: from
                "\"TO\" TEXT," + // 2: to
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 3: msg_type
                "\"MSG_BODY\" TEXT," + // 4: msg_body
                "\"MSG_STATUS\" INTEGER NOT NULL ," + // 5: msg_status
                "\"SEND_STATUS\" INTEGER NOT NULL );"); // 6: sendStatus
    }

    // The two bindValues fill the columns in the order of Properties; null values stay unbound.
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMsgBean entity) {
        // The statement is reused across entities, so clearing first makes a null field go in as
        // NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With a null id, _id stays unbound; an INTEGER PRIMARY KEY is the SQLite rowid, so
            // the database assigns one.
            stmt.bindLong(1, id);
        }
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(2, from);
        }
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }
        stmt.bindLong(4, entity.getMsg_type());
        String msg_body = entity.getMsg_body();
        if (msg_body != null) {
            stmt.bindString(5, msg_body);
        }
        stmt.bindLong(6, entity.getMsg_status());
        stmt.bindLong(7, entity.getSendStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMsgBean entity) {
        // Binds exactly as the DatabaseStatement overload does, for the platform statement type;
        // the two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(2, from);
        }
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }
        stmt.bindLong(4, entity.getMsg_type());
        String msg_body = entity.getMsg_body();
        if (msg_body != null) {
            stmt.bindString(5, msg_body);
        }
        stmt.bindLong(6, entity.getMsg_status());
        stmt.bindLong(7, entity.getSendStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which is not 0 when the cursor
        // also carries other columns first.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatMsgBean readEntity(Cursor cursor, int offset) {
        // Object columns go through isNull so that SQL NULL becomes Java null; the NOT NULL int
        // columns are read directly.
        return new ChatMsgBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // from
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // to
                cursor.getInt(offset + 3), // msg_type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg_body
                cursor.getInt(offset + 5), // msg_status
                cursor.getInt(offset + 6) // sendStatus
        );
    }

    @Override
    public void readEntity(Cursor cursor, ChatMsgBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFrom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsg_type(cursor.getInt(offset + 3));
        entity.setMsg_body(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsg_status(cursor.getInt(offset + 5));
        entity.setSendStatus(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMsgBean entity, long rowId) {
        // The rowid from the insert becomes the entity's id, so a message saved with a null id
        // comes back holding the key the database chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMsgBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatMsgBean entity) {
        // greenDAO uses this to choose between update and insert, so an entity without an id is
        // treated as new.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
