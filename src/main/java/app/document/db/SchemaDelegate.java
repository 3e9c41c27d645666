package app.document.db;

import b.v.q;
import b.v.x.c_2;
import b.x.a.b_2;

import com.seldenex.docus.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates the three tables on a fresh database and checks an existing database against the same
 * layout.
 */
public class SchemaDelegate extends q.a_2 {

    public final AppDatabase_Impl database;

    public SchemaDelegate(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already has the
     * tables changes nothing.
     */
    @Override
    public void a(b_2 _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `folder` TEXT NOT NULL, `page_count` INTEGER NOT NULL, `creation_date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // With foreign keys enforced, deleting a Document or Tag row also removes its join rows
        // through ON DELETE CASCADE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_tag_join` (`document_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, PRIMARY KEY(`document_id`, `tag_id`), FOREIGN KEY(`document_id`) REFERENCES `Document`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tag_id`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite primary key starts with document_id, so lookups by tag_id alone need this
        // separate index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_tag_join_tag_id` ON `document_tag_join` (`tag_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at id 42 however often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c263d1381e1309cba62480852791f271')");
    }

    /**
     * Stops at the first table whose layout differs and returns false with the expected and found
     * layouts. Tables after that one are not checked.
     */
    @Override
    public q.b_2 b(b_2 _db) {
        // These entries must stay in step with the CREATE TABLE text in a. creation_date is the
        // only Document column without NOT NULL.
        final HashMap<String, c_2.a_2> _columnsDocument = new HashMap<>(5);
        _columnsDocument.put("id", new c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDocument.put("name", new c_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsDocument.put("folder", new c_2.a_2("folder", "TEXT", true, 0, null, 1));
        _columnsDocument.put("page_count", new c_2.a_2("page_count", "INTEGER", true, 0, null, 1));
        _columnsDocument.put("creation_date", new c_2.a_2("creation_date", "INTEGER", false, 0, null, 1));
        final HashSet<c_2.b_2> _foreignKeysDocument = new HashSet<>(0);
        final HashSet<c_2.d_2> _indicesDocument = new HashSet<>(0);
        final c_2 _infoDocument = new c_2("Document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
        final c_2 _existingDocument = c_2.a(_db, "Document");
        if (!_infoDocument.equals(_existingDocument)) {
            return new q.b_2(false, "Document(com.seldenex.docus.db.Document).\n"
                    + " Expected:\n" + _infoDocument + "\n"
                    + " Found:\n" + _existingDocument);
        }
        final HashMap<String, c_2.a_2> _columnsTag = new HashMap<>(2);
        _columnsTag.put("id", new c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTag.put("name", new c_2.a_2("name", "TEXT", true, 0, null, 1));
        final HashSet<c_2.b_2> _foreignKeysTag = new HashSet<>(0);
        final HashSet<c_2.d_2> _indicesTag = new HashSet<>(0);
        final c_2 _infoTag = new c_2("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final c_2 _existingTag = c_2.a(_db, "Tag");
        if (!_infoTag.equals(_existingTag)) {
            return new q.b_2(false, "Tag(com.seldenex.docus.db.Tag).\n"
                    + " Expected:\n" + _infoTag + "\n"
                    + " Found:\n" + _existingTag);
        }
        final HashMap<String, c_2.a_2> _columnsDocumentTagJoin = new HashMap<>(2);
        _columnsDocumentTagJoin.put("document_id", new c_2.a_2("document_id", "INTEGER", true, 1, null, 1));
        // The 1 and 2 here follow the column order of PRIMARY KEY(document_id, tag_id) in a.
        _columnsDocumentTagJoin.put("tag_id", new c_2.a_2("tag_id", "INTEGER", true, 2, null, 1));
        final HashSet<c_2.b_2> _foreignKeysDocumentTagJoin = new HashSet<>(2);
        _foreignKeysDocumentTagJoin.add(new c_2.b_2("Document", "CASCADE", "NO ACTION", Arrays.asList("document_id"),
                Arrays.asList("id")));
        _foreignKeysDocumentTagJoin.add(new c_2.b_2("Tag", "CASCADE", "NO ACTION", Arrays.asList("tag_id"),
                Arrays.asList("id")));
        final HashSet<c_2.d_2> _indicesDocumentTagJoin = new HashSet<>(1);
        // Must name the same index and column as the CREATE INDEX statement in a.
        _indicesDocumentTagJoin.add(new c_2.d_2("index_document_tag_join_tag_id", false, Arrays.asList("tag_id")));
        final c_2 _infoDocumentTagJoin = new c_2("document_tag_join", _columnsDocumentTagJoin, _foreignKeysDocumentTagJoin, _indicesDocumentTagJoin);
        final c_2 _existingDocumentTagJoin = c_2.a(_db, "document_tag_join");
        if (!_infoDocumentTagJoin.equals(_existingDocumentTagJoin)) {
            return new q.b_2(false, "document_tag_join(com.seldenex.docus.db.DocumentTagJoin).\n"
                    + " Expected:\n" + _infoDocumentTagJoin + "\n"
                    + " Found:\n" + _existingDocumentTagJoin);
        }
        return new q.b_2(true, null);
    }
}
