package app.document.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.seldenex.docus.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * Used only in onOpen, where it is handed the opened database.
     */
    public final AppDatabase_Impl database;

    /**
     * The version is stored by the Delegate base class.
     */
    public SchemaDelegate(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being handed out again. Because id is
        // an INTEGER PRIMARY KEY, inserting NULL gets a fresh id, which the nullif(?, 0) insert in
        // DocumentDaoImpl relies on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `folder` TEXT NOT NULL, `page_count` INTEGER NOT NULL, `creation_date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // The composite key allows each document-tag pair once; both foreign keys cascade on
        // delete and take no action on update.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_tag_join` (`document_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, PRIMARY KEY(`document_id`, `tag_id`), FOREIGN KEY(`document_id`) REFERENCES `Document`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`tag_id`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // tag_id gets its own index because the composite key leads with document_id and so cannot
        // serve lookups by tag alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_document_tag_join_tag_id` ON `document_tag_join` (`tag_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper reads this identity hash on later opens to check that the stored schema
        // is the one this code was built for.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c263d1381e1309cba62480852791f271')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // These entries must stay in step with the CREATE TABLE text in createAllTables.
        // creation_date is the only Document column without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<>(5);
        // Column arguments are name, type, NOT NULL flag, position in the primary key (0 for none)
        // and default value.
        _columnsDocument.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDocument.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDocument.put("folder", new TableInfo.Column("folder", "TEXT", true, 0, null, 1));
        _columnsDocument.put("page_count", new TableInfo.Column("page_count", "INTEGER", true, 0, null, 1));
        _columnsDocument.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesDocument = new HashSet<>(0);
        final TableInfo _infoDocument = new TableInfo("Document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
        // TableInfo.read loads the live table's columns, keys and indexes, and equals compares
        // them with the expected set; the first table that differs ends validation with a message
        // holding both.
        final TableInfo _existingDocument = TableInfo.read(_db, "Document");
        if (!_infoDocument.equals(_existingDocument)) {
            return new RoomOpenHelper.ValidationResult(false, "Document(com.seldenex.docus.db.Document).\n"
                    + " Expected:\n" + _infoDocument + "\n"
                    + " Found:\n" + _existingDocument);
        }
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<>(2);
        _columnsTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<>(0);
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(_db, "Tag");
        if (!_infoTag.equals(_existingTag)) {
            return new RoomOpenHelper.ValidationResult(false, "Tag(com.seldenex.docus.db.Tag).\n"
                    + " Expected:\n" + _infoTag + "\n"
                    + " Found:\n" + _existingTag);
        }
        final HashMap<String, TableInfo.Column> _columnsDocumentTagJoin = new HashMap<>(2);
        _columnsDocumentTagJoin.put("document_id", new TableInfo.Column("document_id", "INTEGER", true, 1, null, 1));
        // The 1 and 2 here follow the column order of PRIMARY KEY(document_id, tag_id) in
        // createAllTables.
        _columnsDocumentTagJoin.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentTagJoin = new HashSet<>(2);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns, matching the FOREIGN KEY clauses.
        _foreignKeysDocumentTagJoin.add(new TableInfo.ForeignKey("Document", "CASCADE", "NO ACTION", Arrays.asList("document_id"),
                Arrays.asList("id")));
        _foreignKeysDocumentTagJoin.add(new TableInfo.ForeignKey("Tag", "CASCADE", "NO ACTION", Arrays.asList("tag_id"),
                Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDocumentTagJoin = new HashSet<>(1);
        // Must name the same index and column as the CREATE INDEX statement in
        // createAllTables.
        _indicesDocumentTagJoin.add(new TableInfo.Index("index_document_tag_join_tag_id", false, Arrays.asList("tag_id")));
        final TableInfo _infoDocumentTagJoin = new TableInfo("document_tag_join", _columnsDocumentTagJoin, _foreignKeysDocumentTagJoin, _indicesDocumentTagJoin);
        final TableInfo _existingDocumentTagJoin = TableInfo.read(_db, "document_tag_join");
        if (!_infoDocumentTagJoin.equals(_existingDocumentTagJoin)) {
            return new RoomOpenHelper.ValidationResult(false, "document_tag_join(com.seldenex.docus.db.DocumentTagJoin).\n"
                    + " Expected:\n" + _infoDocumentTagJoin + "\n"
                    + " Found:\n" + _existingDocumentTagJoin);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run even when some of the tables are absent.
        _db.execSQL("DROP TABLE IF EXISTS `Document`");
        _db.execSQL("DROP TABLE IF EXISTS `Tag`");
        _db.execSQL("DROP TABLE IF EXISTS `document_tag_join`");
    }

    /**
     * The database builder registers no callbacks, so a new database needs nothing beyond its
     * tables.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
    }

    /**
     * Turns foreign keys on, so that the cascades above apply, and hands the open database over.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // SQLite keeps foreign_keys per connection and off by default, so it has to be set on
        // every open rather than once at creation.
        _db.execSQL("PRAGMA foreign_keys = ON");
        database.onDatabaseOpened(_db);
    }
}
