/*
 * Maps Document objects to the Document table and back. Writes go through three statement adapters
 * built in the constructor, and each write runs in its own transaction. Reads either run once and
 * return (findDocumentByName) or are wrapped in LiveData whose Callable Room reruns whenever a
 * watched table changes. Every read maps a cursor row the same way: nullable name, folder and
 * creation time, then the id set after construction. The two tag queries join document_tag_join
 * and keep documents linked to at least count of the given tag ids.
 */
package app.document.db;

import a.a.a.a.AppHelpers;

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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDaoImpl implements DocumentDao {
    // The Room database shared by every adapter and query here; the write methods also open and
    // close their transactions on it.
    public final RoomDatabase __db;

    // Created once in the constructor and reused for every insert; binds each Document to the five
    // placeholders of its INSERT text.
    public final EntityInsertionAdapter<Document> __insertionAdapterOfDocument;

    // Used by deleteDocument; its statement matches rows by id alone.
    public final EntityDeletionOrUpdateAdapter<Document> __deletionAdapterOfDocument;

    // Used by updateDocument; binds all five columns, then the id a second time for the WHERE
    // clause.
    public final EntityDeletionOrUpdateAdapter<Document> __updateAdapterOfDocument;

    // Only builds the three write adapters, each pairing its SQL text from createQuery with a bind
    // method that fills that text's placeholders.
    public DocumentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDocument = new EntityInsertionAdapter<Document>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT
                // id. A Document straight from its constructor keeps id 0 and becomes a new row,
                // while a Document with id 12 replaces row 12 because of OR REPLACE.
                return "INSERT OR REPLACE INTO `Document` (`id`,`name`,`folder`,`page_count`,`creation_date`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    Document value) {
                // Placeholders are bound in the order of the column list above, positions 1 to 5.
                stmt.bindLong(1, value.id);
                // The schema declares name and folder NOT NULL with no default, so a null bound
                // here makes the insert fail instead of storing NULL.
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.folder == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.folder);
                }
                stmt.bindLong(4, value.pageCount);
                final Long _tmp;
                // The date is stored as Date.getTime(), milliseconds since the epoch;
                // creation_date is the one nullable column, so a missing date binds SQL NULL.
                _tmp = value.creationDate == null ? null : value.creationDate.getTime();
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
            }
        };
        this.__deletionAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
            @Override
            public String createQuery() {
                // Only the id matters, so a Document with just its id filled in is enough; with
                // foreign keys turned on, the row's document_tag_join links go with it through the
                // cascade.
                return "DELETE FROM `Document` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Document value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is set from the bound values, and the same id is
                // bound at position 6 for the WHERE, so the row keeps its id. An id that matches
                // no row changes nothing, and OR ABORT rolls the statement back on a constraint
                // failure.
                return "UPDATE OR ABORT `Document` SET `id` = ?,`name` = ?,`folder` = ?,`page_count` = ?,`creation_date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Document value) {
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.folder == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.folder);
                }
                stmt.bindLong(4, value.pageCount);
                final Long _tmp;
                _tmp = value.creationDate == null ? null : value.creationDate.getTime();
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                stmt.bindLong(6, value.id);
            }
        };
    }

    @Override
    public void insertDocuments(Document... documents) {
        // endTransaction() sits in finally so it runs even when the adapter throws, while
        // setTransactionSuccessful() is reached only when the write succeeds.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All of the varargs Documents are written inside this one transaction, so if one of
            // them fails, none of them is kept.
            __insertionAdapterOfDocument.insert(documents);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDocument(Document document) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle reports how many rows were deleted, but the count is dropped here, so a
            // missing id is not an error.
            __deletionAdapterOfDocument.handle(document);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Document findDocumentByName(String name) {
        // With no wildcards, LIKE compares the whole name, ignoring ASCII case by SQLite's
        // default, but a % or _ inside the argument still acts as a wildcard. LIMIT 1 keeps the
        // first match when several rows match.
        final String _sql = "SELECT * FROM document WHERE name LIKE ? LIMIT 1";
        // acquire takes a pooled query object sized for one argument; the finally block hands it
        // back with release once the cursor has been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL, and name LIKE NULL is never true, so the method then returns
        // null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread, unlike the LiveData queries below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read, and the lookup
            // throws if the result lacks any of the five columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
            final Document _result;
            // moveToFirst is false on an empty result, which makes the method return null rather
            // than a Document.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpFolder;
                if (_cursor.isNull(_cursorIndexOfFolder)) {
                    _tmpFolder = null;
                } else {
                    _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
                }
                final int _tmpPageCount;
                _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                final Date _tmpCreationDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                }
                // The nullable Long from creation_date is passed to AppHelpers.toDate to produce
                // the Date field.
                _tmpCreationDate = AppHelpers.toDate(_tmp);
                _result = new Document(_tmpName,_tmpFolder,_tmpCreationDate,_tmpPageCount);
                // The constructor takes no id, so it is copied from the row afterwards; without
                // this line the result would keep id 0, and a later update or delete would match
                // no row.
                _result.id = _cursor.getInt(_cursorIndexOfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Document>> findDocumentsByAllTags(final int[] tagId, final int count) {
        // The SQL is built at run time because the IN list needs one placeholder per tag id.
        StringBuilder _stringBuilder = new StringBuilder();
        // The subquery gathers the ids of documents linked to any listed tag; the outer join then
        // returns those documents' own columns.
        _stringBuilder.append("SELECT d.id, d.name, d.folder, d.page_count, d.creation_date FROM document AS d INNER JOIN ( SELECT document_id FROM document_tag_join WHERE tag_id IN (");
        final int _inputSize = tagId.length;
        // Writes tagId.length comma-separated question marks; for example, three ids give ?,?,?.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // HAVING COUNT(*) > count - 1 keeps documents linked to at least count of the listed tags.
        // Example: tagId {3, 7} with count 2 keeps only documents tagged with both, while count 1
        // keeps those with either. Each document-tag pair is unique in the join table, so a count
        // larger than the number of distinct ids listed matches nothing.
        _stringBuilder.append(") GROUP BY document_id HAVING COUNT(*) > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" - 1) AS j ON j.document_id = id");
        final String _sql = _stringBuilder.toString();
        // Argument layout: positions 1 to n hold the tag ids and n + 1 holds count, so two ids
        // give three arguments.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item : tagId) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // Set explicitly to n + 1, the same value the loop leaves, so count lands on the final
        // placeholder.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, count);
        // _statement is shared by every run of call(), so it is released in finalize rather than
        // after each query.
        return __db.getInvalidationTracker().createLiveData(new String[] { "document",
                "document_tag_join" }, false, new Callable<List<Document>>() {
            @Override
            public List<Document> call() throws Exception {
                // Room runs this on its query executor after each write to document or
                // document_tag_join and posts the returned list to observers; the false flag means
                // the query is not wrapped in a transaction.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
                    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    // getCount presizes the list to the row count; an empty result gives an empty
                    // list, not null.
                    final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Document _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpFolder;
                        if (_cursor.isNull(_cursorIndexOfFolder)) {
                            _tmpFolder = null;
                        } else {
                            _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
                        }
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        final Date _tmpCreationDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        _tmpCreationDate = AppHelpers.toDate(_tmp);
                        _item = new Document(_tmpName,_tmpFolder,_tmpCreationDate,_tmpPageCount);
                        // As in findDocumentByName, the id is copied in after construction.
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run, because the statement must stay valid for
                    // the next rerun.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Document>> getDocuments() {
        // Lists every document with no filter or ORDER BY, so the order is whatever SQLite
        // returns.
        final String _sql = "SELECT `document`.`id` AS `id`, `document`.`name` AS `name`, `document`.`folder` AS `folder`, `document`.`page_count` AS `page_count`, `document`.`creation_date` AS `creation_date` FROM document";
        // Takes no arguments, yet the statement is still acquired once and kept for every rerun of
        // call().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only document is watched because the query reads no other table, so changing a tag link
        // alone does not refresh this list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"document"}, false, new Callable<List<Document>>() {
            @Override
            public List<Document> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
                    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Document _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpFolder;
                        if (_cursor.isNull(_cursorIndexOfFolder)) {
                            _tmpFolder = null;
                        } else {
                            _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
                        }
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        final Date _tmpCreationDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        _tmpCreationDate = AppHelpers.toDate(_tmp);
                        _item = new Document(_tmpName,_tmpFolder,_tmpCreationDate,_tmpPageCount);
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
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Document>> searchDocumentsByName(String query) {
        // '%' || ? || '%' turns the query into a substring match: inv finds Invoice and Old
        // invoices, ignoring ASCII case. An empty query gives '%%', which matches every name, and
        // % or _ in the query act as wildcards.
        final String _sql = "SELECT * FROM document WHERE name LIKE '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null query makes the whole pattern NULL, so the LiveData delivers an empty list.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // The query text is fixed when this method runs; searching for other text needs a new call
        // and a new LiveData.
        return __db.getInvalidationTracker().createLiveData(new String[]{"document"}, false, new Callable<List<Document>>() {
            @Override
            public List<Document> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
                    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Document _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpFolder;
                        if (_cursor.isNull(_cursorIndexOfFolder)) {
                            _tmpFolder = null;
                        } else {
                            _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
                        }
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        final Date _tmpCreationDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        _tmpCreationDate = AppHelpers.toDate(_tmp);
                        _item = new Document(_tmpName,_tmpFolder,_tmpCreationDate,_tmpPageCount);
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
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Document>> searchDocumentsByNameAndTags(String query,
            final int[] tagId, final int count) {
        // Builds the same tag subquery as findDocumentsByAllTags, then adds a name filter after
        // the join.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT d.id, d.name, d.folder, d.page_count, d.creation_date FROM document AS d INNER JOIN ( SELECT document_id FROM document_tag_join WHERE tag_id IN (");
        final int _inputSize = tagId.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") GROUP BY document_id HAVING COUNT(*) > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" - 1) AS j ON j.document_id = id");
        // The name filter applies to the joined rows, so a document must both meet the tag count
        // and contain the query text.
        _stringBuilder.append(" WHERE d.name LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%'");
        final String _sql = _stringBuilder.toString();
        // Argument layout: tag ids at 1 to n, count at n + 1 and query at n + 2. For example,
        // tagId {4, 9}, count 2 and query inv give four arguments, bound as 4, 9, 2, inv.
        final int _argCount = 1 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item : tagId) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, count);
        // The query text is bound last because its placeholder follows the HAVING placeholder in
        // the SQL text.
        _argIndex = 1 + _inputSize + 1;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Both tables are watched, because adding or removing a tag link changes which documents
        // pass the HAVING filter.
        return __db.getInvalidationTracker().createLiveData(new String[] { "document",
                "document_tag_join" }, false, new Callable<List<Document>>() {
            @Override
            public List<Document> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
                    final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Document _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpFolder;
                        if (_cursor.isNull(_cursorIndexOfFolder)) {
                            _tmpFolder = null;
                        } else {
                            _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
                        }
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        final Date _tmpCreationDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        _tmpCreationDate = AppHelpers.toDate(_tmp);
                        _item = new Document(_tmpName,_tmpFolder,_tmpCreationDate,_tmpPageCount);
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
                _statement.release();
            }
        });
    }

    @Override
    public void updateDocument(Document document) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle reports how many rows changed, but that count is dropped, so an id with no
            // matching row leaves the table unchanged without an error.
            __updateAdapterOfDocument.handle(document);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
