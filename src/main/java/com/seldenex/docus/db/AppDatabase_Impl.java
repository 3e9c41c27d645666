/*
 * Concrete Room database that creates each DAO on first request and caches it. It builds the
 * SQLite open helper from a schema delegate at version 1, and it watches the Document, Tag and
 * document_tag_join tables so that writes reach observers. All three DAOs take this database
 * object as their connection source.
 */
package com.seldenex.docus.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.document.db.DocumentDao;
import app.document.db.DocumentDaoImpl;
import app.document.db.DocumentTagJoinDao;
import app.document.db.DocumentTagJoinDaoImpl;
import app.document.db.SchemaDelegate;
import app.document.db.TagDao;
import app.document.db.TagDao_Impl;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase
{
	/**
	 * Volatile so that a DAO published inside the lock is seen fully built by threads that read it
	 * without locking.
	 */
	public volatile DocumentDao documentDao;
	public volatile TagDao tagDao;
	public volatile DocumentTagJoinDao documentTagJoinDao;

	@Override
	public DocumentDao getDocumentDao()
	{
		if (documentDao != null)
		{
			return documentDao;
		} else
		{
			// Locks on the database object itself, and repeats the null check inside so concurrent
			// first calls create only one DocumentDaoImpl; the other two getters follow the same
			// pattern.
			synchronized (this)
			{
				if (documentDao == null)
				{
					documentDao = new DocumentDaoImpl(this);
				}
				return documentDao;
			}
		}
	}

	@Override
	public DocumentTagJoinDao getDocumentTagJoinDao()
	{
		if (documentTagJoinDao != null)
		{
			return documentTagJoinDao;
		} else
		{
			synchronized (this)
			{
				if (documentTagJoinDao == null)
				{
					documentTagJoinDao = new DocumentTagJoinDaoImpl(this);
				}
				return documentTagJoinDao;
			}
		}
	}

	@Override
	public TagDao getTagDao()
	{
		if (tagDao != null)
		{
			return tagDao;
		} else
		{
			synchronized (this)
			{
				if (tagDao == null)
				{
					tagDao = new TagDao_Impl(this);
				}
				return tagDao;
			}
		}
	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
	{
		// RoomOpenHelper takes the delegate's version 1 and compares this identity hash with the
		// one stored in an existing database file when it opens.
		final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
				new SchemaDelegate(this, 1), "c263d1381e1309cba62480852791f271");
		final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
				.builder(configuration.context).name(configuration.name).callback(openCallback).build();
		return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
	}

	@Override
	protected InvalidationTracker createInvalidationTracker()
	{
		// Both maps are empty, so no shadow tables or views are tracked; only the three named
		// tables are observed.
		return new InvalidationTracker(this, new HashMap<String, String>(0),
				new HashMap<String, Set<String>>(0), "Document", "Tag", "document_tag_join");
	}

	/**
	 * Empties every table; the links go first, as they point at the other two.
	 */
	@Override
	public void clearAllTables()
	{
		// Throws when called on the main thread, because the three deletes run synchronously.
		super.assertNotMainThread();
		final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
		super.beginTransaction();
		try
		{
			db.execSQL("DELETE FROM `document_tag_join`");
			db.execSQL("DELETE FROM `Document`");
			db.execSQL("DELETE FROM `Tag`");
			super.setTransactionSuccessful();
		} finally
		{
			super.endTransaction();
		}
	}

	/**
	 * Called by SchemaDelegate when the database opens: keeps it and starts the invalidation
	 * tracker, which refreshes the LiveData queries after each write.
	 */
	public void onDatabaseOpened(SupportSQLiteDatabase db)
	{
		mDatabase = db;
		internalInitInvalidationTracker(db);
	}
}
