package com.seldenex.docus.db;

import android.content.Context;

import app.document.db.DocumentDao;
import app.document.db.DocumentTagJoinDao;
import app.document.db.TagDao;

import b.v.p;

public abstract class AppDatabase extends p
{
	public static AppDatabase instance;

	public abstract DocumentDao getDocumentDao();

	public abstract DocumentTagJoinDao getPageDao();

	public abstract TagDao getIndexDao();

	/**
	 * Every call takes the class lock, so the database is created at most once.
	 */
	public static AppDatabase getInstance(Context context)
	{
		synchronized (AppDatabase.class)
		{
			if (instance == null)
			{
				synchronized (AppDatabase.class)
				{
					// The singleton keeps the application context, not the caller's.
					context = context.getApplicationContext();
					instance = new p.a_2<>(context, AppDatabase.class, "document-db").a();
				}
			}
		}
		return instance;
	}
}
