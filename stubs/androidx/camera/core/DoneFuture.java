/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A future whose value is there from the start; listeners run on their executor at once.
 */
public final class DoneFuture<V> implements ListenableFuture<V> {
    private final V value;

    public DoneFuture(V value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return value;
    }
}
