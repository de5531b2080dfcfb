/*
 * Reports what the device supports, decided once at class load, and supplies an executor that
 * posts tasks to the main thread.
 */
package restclient;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * What the device offers the API layer. supportsJava8 is true from Android 7.0 (API 24), where
 * CompletableFuture and Optional exist.
 */
public final class RuntimePlatform {

    /**
     * Evaluated once when the class loads, since SDK_INT does not change while the app runs.
     */
    public static final RuntimePlatform CURRENT = new RuntimePlatform(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);

    public final boolean supportsJava8;

    private RuntimePlatform(boolean supportsJava8) {
        this.supportsJava8 = supportsJava8;
    }

    /**
     * Runs each task on the main thread, so callbacks may touch views.
     */
    public Executor callbackExecutor() {
        // Each call creates a new Handler, but all of them post to the one main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable task) {
                // post only queues the task, which runs after the current main-thread message,
                // even when execute is itself called on the main thread.
                handler.post(task);
            }
        };
    }
}
