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
	public volatile DocumentDao documentDao;
	public volatile TagDao indexDao;
	public volatile DocumentTagJoinDao pageDao;

	@Override
	public DocumentDao getDocumentDao()
	{
		// Volatile lets this unlocked read see a DAO another thread fully built; only a miss takes
		// the lock.
		if (documentDao != null)
		{
			return documentDao;
		} else
		{
			synchronized (this)
			{
				// Rechecked under the lock so each DAO is built once per database.
				if (documentDao == null)
				{
					documentDao = new DocumentDaoImpl(this);
				}
				return documentDao;
			}
		}
	}

	@Override
	public DocumentTagJoinDao getPageDao()
	{
		if (pageDao != null)
		{
			return pageDao;
		} else
		{
			synchronized (this)
			{
				if (pageDao == null)
				{
					pageDao = new DocumentTagJoinDaoImpl(this);
				}
				return pageDao;
			}
		}
	}

	@Override
	public TagDao getIndexDao()
	{
		if (indexDao != null)
		{
			return indexDao;
		} else
		{
			synchronized (this)
			{
				if (indexDao == null)
				{
					indexDao = new TagDao_Impl(this);
				}
				return indexDao;
			}
		}
	}

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
	{
		final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
				new SchemaDelegate(this, 1), "c263d1381e1309cba62480852791f271");
		final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
				.builder(configuration.context).name(configuration.name).callback(openCallback).build();
		return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
	}

	@Override
	protected InvalidationTracker createInvalidationTracker()
	{
		return new InvalidationTracker(this, new HashMap<String, String>(0),
				new HashMap<String, Set<String>>(0), "Document", "Tag", "document_tag_join");
	}

	/**
	 * Empties every table; the links go first, as they point at the other two.
	 */
	@Override
	public void clearAllTables()
	{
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
