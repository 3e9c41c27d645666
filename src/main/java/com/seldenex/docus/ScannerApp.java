/*
 * Application subclass that creates the app-wide executors when the process starts. It hands one
 * DocumentRepository, wired to the Room database and those executors, to every caller of
 * getRepository.
 */
package com.seldenex.docus;

import android.app.Application;

import app.data.AppExecutors;
import app.data.DocumentRepository;

import com.seldenex.docus.db.AppDatabase;

public class ScannerApp extends Application
{
    public AppExecutors appExecutor;

    public DocumentRepository getRepository()
    {
        AppDatabase database = AppDatabase.getInstance(this);
        AppExecutors executors = this.appExecutor;
        // Lazily create the shared repository instance
        if (DocumentRepository.instance == null)
        {
            synchronized (DocumentRepository.class)
            {
                // Checked again under the lock so two threads that both saw null build only one
                // repository.
                if (DocumentRepository.instance == null)
                {
                    DocumentRepository.instance = new DocumentRepository(database, executors);
                }
            }
        }
        return DocumentRepository.instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        appExecutor = AppExecutors.getInstance();
    }
}
