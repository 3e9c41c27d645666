/*
 * Reads and writes the document_tag_join link table that ties documents to tags. Inserts and
 * deletes go through two statement adapters created in the constructor, and each runs in its own
 * transaction. getTagsForDocument returns LiveData that Room recomputes after any change to tag or
 * document_tag_join. A link row is identified by the pair of ids.
 */
package app.document.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentTagJoinDaoImpl implements DocumentTagJoinDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<DocumentTagJoin> __insertionAdapterOfDocumentTagJoin;

    public final EntityDeletionOrUpdateAdapter<DocumentTagJoin> __deletionAdapterOfDocumentTagJoin;

    public DocumentTagJoinDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDocumentTagJoin = new EntityInsertionAdapter<DocumentTagJoin>(__db) {
            @Override
            public String createQuery() {
                // The pair is the primary key, so inserting an existing link replaces it with an
                // identical row instead of failing; both ids must still name existing rows,
                // because onOpen turns foreign keys on.
                return "INSERT OR REPLACE INTO `document_tag_join` (`document_id`,`tag_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    DocumentTagJoin value) {
                stmt.bindLong(1, value.documentId);
                stmt.bindLong(2, value.tagId);
            }
        };
        this.__deletionAdapterOfDocumentTagJoin = new EntityDeletionOrUpdateAdapter<DocumentTagJoin>(__db) {
            @Override
            public String createQuery() {
                // Both ids must match, so only that one link is removed; a pair with no row
                // deletes nothing and raises no error.
                return "DELETE FROM `document_tag_join` WHERE `document_id` = ? AND `tag_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    DocumentTagJoin value) {
                stmt.bindLong(1, value.documentId);
                stmt.bindLong(2, value.tagId);
            }
        };
    }

    @Override
    public void insertDocumentTag(DocumentTagJoin documentTagJoin) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Writes one link per call, so tagging a document with several tags takes several
            // calls, each in its own transaction.
            __insertionAdapterOfDocumentTagJoin.insert(documentTagJoin);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDocumentTag(DocumentTagJoin documentTagJoin) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDocumentTagJoin.handle(documentTagJoin);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Tag>> getTagsForDocument(int documentId) {
        // Returns id and name for each tag linked to documentId, in no set order; a document with
        // no links, or an unknown id, yields an empty list.
        final String _sql = "SELECT t.id, t.name FROM tag AS t INNER JOIN document_tag_join ON t.id=document_tag_join.tag_id WHERE document_tag_join.document_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, documentId);
        // Watches tag as well as document_tag_join, so renaming a tag refreshes the list too.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tag",
          "document_tag_join"}, false, new Callable<List<Tag>>() {
            @Override
            public List<Tag> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Tag _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        // Tag's constructor sets selected and archived to false, so those fields
                        // never come from the database; the id is copied afterwards because the
                        // constructor does not take it.
                        _item = new Tag(_tmpName);
                            _item.id = _cursor.getInt(_cursorIndexOfId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on each run, while the shared statement stays open for
                    // the next rerun.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Every run of call() reuses _statement, so it is released only in finalize.
                _statement.release();
            }
        });
    }
}
