/*
 * Room data access for the Tag table. insertTags writes tags inside one transaction through an
 * insertion adapter that the constructor builds around the shared RoomDatabase. getAllTags returns
 * LiveData that re-reads every row whenever that database reports the tag table as changed, so a
 * commit from insertTags reaches its observers.
 */
package app.document.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TagDao_Impl implements TagDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

    public TagDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row whose id already exists instead of failing.
                // nullif(?, 0) sends NULL for an id of 0, so a freshly built Tag with id 0 is
                // stored without an id of its own, while a Tag with id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `Tag` (`id`,`name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Tag value) {
                statement.bindLong(1, value.id);
                // A null name is bound as SQL NULL explicitly, because the statement's bindString
                // is not given null values.
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }
            }
        };
    }

    @Override
    public void insertTags(Tag... tags) {
        // endTransaction() sits in finally, so it runs even when insert(tags) throws.
        // setTransactionSuccessful() is reached only when every tag was written.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTag.insert(tags);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Tag>> getAllTags() {
        // The query takes no arguments. It is acquired once and reused by every run of the
        // callable below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `tag`.`id` AS `id`, `tag`.`name` AS `name` FROM tag", 0);
        // The tracker re-runs the callable each time the "tag" table is invalidated. The false
        // flag means the query does not run inside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"tag"}, false, new Callable<List<Tag>>() {
            @Override
            public List<Tag> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Sizing the list from getCount gives an exact capacity. An empty table yields
                    // an empty list, not null.
                    final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        // Tag is built from the name alone, so the id is copied from the row
                        // afterwards.
                        final Tag _item = new Tag(_tmpName);
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement is released only when this callable is finalized, so it lives as
                // long as the callable.
                _statement.release();
            }
        });
    }
}
