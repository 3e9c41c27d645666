package app.document.db;

import a.a.a.a.h;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import b.v.i;
import b.v.j;
import b.v.p;
import b.v.r;
import b.x.a.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes document_tag_join links. The composite primary key keeps each pair at most
 * once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentTagJoinDaoImpl implements DocumentTagJoinDao {
    public final p __db;

    public final j<DocumentTagJoin> __insertionAdapterOfDocumentTagJoin;

    public final i<DocumentTagJoin> __deletionAdapterOfDocumentTagJoin;

    public DocumentTagJoinDaoImpl(p __db) {
        this.__db = __db;
        this.__insertionAdapterOfDocumentTagJoin = new j<DocumentTagJoin>(__db) {
            @Override
            public String c() {
                // With foreign keys enforced, an id missing from Document or Tag makes this insert
                // fail.
                return "INSERT OR REPLACE INTO `document_tag_join` (`document_id`,`tag_id`) VALUES (?,?)";
            }

            @Override
            public void e(f stmt,
                    DocumentTagJoin value) {
                stmt.bindLong(1, value.documentId);
                stmt.bindLong(2, value.tagId);
            }
        };
        this.__deletionAdapterOfDocumentTagJoin = new i<DocumentTagJoin>(__db) {
            @Override
            public String c() {
                // Removing a pair that is not stored changes no rows and raises no error.
                return "DELETE FROM `document_tag_join` WHERE `document_id` = ? AND `tag_id` = ?";
            }

            @Override
            public void e(f stmt,
                    DocumentTagJoin value) {
                stmt.bindLong(1, value.documentId);
                stmt.bindLong(2, value.tagId);
            }
        };
    }

    @Override
    public void insertDocumentTag(DocumentTagJoin documentTagJoin) {
        __db.b();
        __db.c();
        try {
            j<DocumentTagJoin> adapter = __insertionAdapterOfDocumentTagJoin;
            f stmt = adapter.a();
            try {
                // If binding or executing throws, adapter.d(stmt) runs and the error is rethrown.
                // __db.l() is then skipped, while the outer finally still runs __db.d().
                adapter.e(stmt, documentTagJoin);
                stmt.executeInsert();
            } catch (Throwable t) {
                adapter.d(stmt);
                throw t;
            }
            // release the shared statement once the insert succeeded
            if (stmt == adapter.c) {
                adapter.a.set(false);
            }
            __db.l();
        } finally {
            __db.d();
        }
    }

    @Override
    public void deleteDocumentTag(DocumentTagJoin documentTagJoin) {
        __db.b();
        __db.c();
        try {
            __deletionAdapterOfDocumentTagJoin.f(documentTagJoin);
            __db.l();
        } finally {
            __db.d();
        }
    }

    @Override
    public LiveData<List<Tag>> getTagsForDocument(int documentId) {
        // There is no ORDER BY, so tags come back in no set order. A document without links gives
        // an empty list.
        final String _sql = "SELECT t.id, t.name FROM tag AS t INNER JOIN document_tag_join ON t.id=document_tag_join.tag_id WHERE document_tag_join.document_id=?";
        final r _statement = r.e(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, documentId);
        return __db.e.b(new String[]{"tag",
          "document_tag_join"}, false, new Callable<List<Tag>>() {
            @Override
            public List<Tag> call() throws Exception {
                final Cursor _cursor = h.w1(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = h.k0(_cursor, "id");
                    final int _cursorIndexOfName = h.k0(_cursor, "name");
                    final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Tag _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        // Each Tag is built fresh, so selected and archived are always false in
                        // this list.
                        _item = new Tag(_tmpName);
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
                // Every run of call() reuses _statement, so f() is called only in finalize.
                _statement.f();
            }
        });
    }
}
