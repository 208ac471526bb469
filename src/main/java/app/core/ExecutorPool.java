package app.core;

import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Creates thread pools and holds a shared executor.
 */
public final class ExecutorPool {

  private static final ExecutorPool INSTANCE = new ExecutorPool();
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

  public static final long KEEP_ALIVE_SECONDS = 1;
  public static final int corePoolSize = CPU_COUNT + 1;
  public static final int maxPoolSize = 2 * CPU_COUNT + 1;

  public static ExecutorService newThreadPool() {
    ThreadPoolExecutor threadPoolExecutor =
        new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    allowCoreTimeout(threadPoolExecutor, true);

    return threadPoolExecutor;
  }

  public static ExecutorService newThreadPool(ThreadFactory factory) {
    ThreadPoolExecutor threadPoolExecutor =
        new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
            factory);

    allowCoreTimeout(threadPoolExecutor, true);

    return threadPoolExecutor;
  }

  public static void allowCoreTimeout(ThreadPoolExecutor executor, boolean value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      executor.allowCoreThreadTimeOut(value);
    }
  }

  private final Executor executor = new SharedExecutor(null);

  private ExecutorPool() {}

  /** Returns the shared executor. */
  public static Executor sharedExecutor() {
    return INSTANCE.executor;
  }
}
