/*
 * Room database holding documents, tags and their join table, with one process-wide instance kept
 * in a static field.
 */
package com.seldenex.docus.db;

import android.content.Context;

import app.document.db.DocumentDao;
import app.document.db.DocumentTagJoinDao;
import app.document.db.TagDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase
{
	public static AppDatabase instance;

	public abstract DocumentDao getDocumentDao();

	public abstract DocumentTagJoinDao getDocumentTagJoinDao();

	public abstract TagDao getTagDao();

	public static AppDatabase getInstance(Context context)
	{
		synchronized (AppDatabase.class)
		{
			if (instance == null)
			{
				// The long-lived instance keeps the application context, not the caller's, and
				// opens the database file named document-db.
				context = context.getApplicationContext();
				instance = Room.databaseBuilder(context, AppDatabase.class, "document-db").build();
			}
		}
		return instance;
	}
}
