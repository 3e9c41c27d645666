/*
 * Supplies a shared pair of executors: one background thread for disk work and one that runs
 * commands on the Android main thread. getInstance builds the pair on its first call inside a lock
 * on the class and returns that same object afterwards.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public static AppExecutors instance;

    public final Executor diskIO;
    public final Executor mainThread;

    // The second executor is accepted but not kept.
    public AppExecutors(Executor diskIO, Executor needlessWorkerThreadPool, Executor mainThread) {
        this.diskIO = diskIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    // The single-thread executor runs queued tasks one after another in submission
                    // order.
                    instance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }

    public static class MainThreadExecutor implements Executor {

        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
