/*
 * Stores and reads Skin rows in the skins table through Room, each as a suspending call. The
 * constructor builds one statement adapter each for insert, delete and update, and each write
 * method runs its adapter inside a database transaction. The read method maps every row back into
 * a new Skin. All methods share one RoomDatabase.
 */
package com.beltatia.best.repository.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.beltatia.best.model.Skin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SkinDao_Impl implements SkinDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<Skin> insertionAdapterOfSkin;
    private final EntityDeletionOrUpdateAdapter<Skin> deletionAdapterOfSkin;
    private final EntityDeletionOrUpdateAdapter<Skin> updateAdapterOfSkin;

    public SkinDao_Impl(final RoomDatabase db) {
        this.db = db;
        // OR REPLACE overwrites any row with the same _id instead of failing, so a list that
        // repeats an id ends up holding the last Skin with that id.
        this.insertionAdapterOfSkin = new EntityInsertionAdapter<Skin>(db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `skins` (`_id`,`image_name`,`res_name`,`viewed`,`liked`,`downloaded`,`favorite`) VALUES (?,?,?,?,?,?,?)";
            }

            // Positions are 1-based and follow the column order in the INSERT text: 1 _id, 2
            // image_name, 3 res_name, then the four counters at 4 to 7, with the favourite value
            // going into the favorite column.
            public void bind(final SupportSQLiteStatement statement, final Skin value) {
                statement.bindLong(1, value.getId());
                // A null name is bound as SQL NULL explicitly because bindString does not accept
                // null.
                if (value.getImageName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getImageName());
                }
                if (value.getResName() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.getResName());
                }
                statement.bindLong(4, value.getViewed());
                statement.bindLong(5, value.getLiked());
                statement.bindLong(6, value.getDownloaded());
                statement.bindLong(7, value.getFavourite());
            }
        };
        // Matches on the primary key only, so the other fields of the passed Skin are ignored; a
        // Skin whose id has no row deletes nothing and raises no error.
        this.deletionAdapterOfSkin = new EntityDeletionOrUpdateAdapter<Skin>(db) {
            public String createQuery() {
                return "DELETE FROM `skins` WHERE `_id` = ?";
            }

            public void bind(final SupportSQLiteStatement statement, final Skin value) {
                statement.bindLong(1, value.getId());
            }
        };
        // OR ABORT makes a constraint violation abort the statement and throw rather than skip or
        // replace rows.
        this.updateAdapterOfSkin = new EntityDeletionOrUpdateAdapter<Skin>(db) {
            public String createQuery() {
                return "UPDATE OR ABORT `skins` SET `_id` = ?,`image_name` = ?,`res_name` = ?,`viewed` = ?,`liked` = ?,`downloaded` = ?,`favorite` = ? WHERE `_id` = ?";
            }

            // The id is bound twice, at 1 for the SET and at 8 for the WHERE, so the row found by
            // its current id keeps that id while the other six columns are overwritten; for id 5
            // both placeholders get 5.
            public void bind(final SupportSQLiteStatement statement, final Skin value) {
                statement.bindLong(1, value.getId());
                if (value.getImageName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getImageName());
                }
                if (value.getResName() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.getResName());
                }
                statement.bindLong(4, value.getViewed());
                statement.bindLong(5, value.getLiked());
                statement.bindLong(6, value.getDownloaded());
                statement.bindLong(7, value.getFavourite());
                statement.bindLong(8, value.getId());
            }
        };
    }

    /**
     * The explicit begin, success mark and end make the whole list commit together: if one row
     * throws, endTransaction runs without the success mark and rolls back the rows inserted before
     * it. An empty list commits nothing.
     */
    public Object insertSkin(final List<Skin> skins, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SkinDao_Impl.this.db.beginTransaction();
                try {
                    SkinDao_Impl.this.insertionAdapterOfSkin.insert(skins);
                    SkinDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    SkinDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same transaction pattern as insertSkin for a single row; the deleted-row count that handle
     * returns is dropped.
     */
    public Object deleteSkin(final Skin skin, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SkinDao_Impl.this.db.beginTransaction();
                try {
                    SkinDao_Impl.this.deletionAdapterOfSkin.handle(skin);
                    SkinDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    SkinDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same transaction pattern; an id with no matching row updates nothing and still returns
     * normally.
     */
    public Object updateSkin(final Skin skin, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SkinDao_Impl.this.db.beginTransaction();
                try {
                    SkinDao_Impl.this.updateAdapterOfSkin.handle(skin);
                    SkinDao_Impl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    SkinDao_Impl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs without a transaction because it only reads. The query comes from Room's shared pool
     * before the call and must be released exactly once, which the finally block does.
     */
    public Object getSkins(final Continuation<? super List<Skin>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM skins", 0);
        return CoroutinesRoom.execute(this.db, false, new Callable<List<Skin>>() {
            public List<Skin> call() throws Exception {
                final Cursor cursor = DBUtil.query(SkinDao_Impl.this.db, statement, false, null);
                try {
                    // Indexes are looked up by name once, before the loop; a missing column throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(cursor, "image_name");
                    final int _cursorIndexOfResName = CursorUtil.getColumnIndexOrThrow(cursor, "res_name");
                    final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(cursor, "viewed");
                    final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                    // Sized to the row count; an empty table gives an empty list, never null.
                    final List<Skin> _result = new ArrayList<Skin>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int id = cursor.getInt(_cursorIndexOfId);
                        final String imageName = cursor.getString(_cursorIndexOfImageName);
                        final String resName = cursor.getString(_cursorIndexOfResName);
                        final int viewed = cursor.getInt(_cursorIndexOfViewed);
                        final int liked = cursor.getInt(_cursorIndexOfLiked);
                        final int downloaded = cursor.getInt(_cursorIndexOfDownloaded);
                        final int favourite = cursor.getInt(_cursorIndexOfFavourite);
                        final Skin _item = new Skin(id, imageName, resName, viewed, liked, downloaded, favourite);
                        _result.add(_item);
                    }
                    return _result;
                }
                finally {
                    // Both steps run even if reading throws, and the pooled query is returned only
                    // after the cursor is closed.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
