/*
 * Keeps a static list of AsyncTask instances so they can be cancelled together.
 */
package app.core;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 注册AsyncTask
 * 
 */
public final class TaskRegistry {
    private static ArrayList<AsyncTask> tasks = new ArrayList<AsyncTask>();

    public static void register(AsyncTask task) {
        tasks.add(task);
    }

    public static void unregister(AsyncTask task) {
        tasks.remove(task);
    }

    /**
     * cancel(true) may interrupt running tasks; the list is then cleared.
     */
    public static void cancelAll() {
        for (AsyncTask task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }
}
