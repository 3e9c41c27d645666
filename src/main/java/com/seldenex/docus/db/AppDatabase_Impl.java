package com.seldenex.docus.db;

import app.document.db.DocumentDao;
import app.document.db.DocumentDaoImpl;
import app.document.db.DocumentTagJoinDao;
import app.document.db.DocumentTagJoinDaoImpl;
import app.document.db.TagDao;
import app.document.db.TagDao_Impl;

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
}
