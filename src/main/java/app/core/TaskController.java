/*
 * Runs a list of TaskStep objects for MainActivity and shows an OverlayPanel while they run,
 * driven by HookRegistry events. INIT logs and opens the overlay, and PAUSE pauses unfinished
 * steps. STOP_ALL stops unfinished steps, dismisses the overlay and unregisters, while UNREGISTER
 * only unregisters. attachAll hands each unfinished step this controller, and steps report back
 * through onTaskFinished. When every step is finished, onTaskFinished dismisses the overlay,
 * re-enables HookRegistry, dispatches TASKS_DONE and posts an update to the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.cyterex.android.apps.colleagueapp.MainActivity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TaskController implements PluginHook {
    private MainActivity context;
    private OverlayPanel sessionHandler;
    private SessionController store;
    private boolean headerSet;
    private List<TaskStep> tasks;

    /**
     * The fields are reset and then assigned. The task list starts with a single SessionStore
     * step.
     */
    public TaskController(MainActivity context) {
        this.context = null;
        this.sessionHandler = null;
        this.store = null;
        this.headerSet = false;
        this.tasks = new LinkedList<TaskStep>();
        this.context = context;
        this.store = SessionController.create(context);
        this.tasks.add(new SessionStore(context));
    }

    private void fetchData() {
        final Object[] args = new Object[0];
        final short seed = (short)(KeyProviderD.nextValue() ^ 0xFFFF89AB);
        final short offset = (short)(KeyProviderD.nextValue() ^ 0xFFFFD0BA);
        final int[] codePoints = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        // Decodes the log message one code point at a time.
        while (reader.hasNext()) {
            final int codePoint = reader.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            // Each code point moves back by seed + position + offset. For example, seed 2, offset
            // 5 and i = 4 give a shift of 11.
            codePoints[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed + i) - offset);
            i++;
        }
        Logger3.logDebug(new String(codePoints, 0, i), args);
        this.initSession();
    }

    private void stopAll() {
        for (final TaskStep taskStep : this.tasks) {
            if (!taskStep.isFinished()) {
                taskStep.stop();
            }
        }
        // The overlay only exists once initSession has run, hence the null check.
        if (this.sessionHandler != null) {
            this.sessionHandler.dismiss(true);
        }
        HookRegistry.unregister(this);
    }

    private void pauseAll() {
        for (final TaskStep taskStep : this.tasks) {
            if (!taskStep.isFinished()) {
                taskStep.pause();
            }
        }
    }

    private void postUpdate() {
        // Posting to the main looper makes PostUpdateTask run on the UI thread even when the last
        // step finishes on another thread.
        new Handler(Looper.getMainLooper()).post(new PostUpdateTask(this));
    }

    private void unregister() {
        HookRegistry.unregister(this);
    }

    @Override
    public void onError(final HookPayload hookPayload) {
        // Payloads other than STOP_ALL and UNREGISTER are ignored.
        switch (hookPayload) {
            case STOP_ALL: {
                this.stopAll();
                break;
            }
            case UNREGISTER: {
                this.unregister();
                break;
            }
        }
    }

    @Override
    public void onSubscribe(final HookEvent hookEvent) {
        switch (hookEvent) {
            case INIT: {
                this.fetchData();
                break;
            }
            case PAUSE: {
                this.pauseAll();
                break;
            }
        }
    }

    /**
     * synchronized, so steps finishing on different threads see a consistent headerSet and a
     * consistent all-finished check.
     */
    public synchronized void onTaskFinished(final TaskStep taskStep) {
        Logger3.logDebug(StringDecoder.decodeFormat("", (short)(SeedKeys.nextValue() ^ 0x2305)), taskStep.getClass().getSimpleName(), taskStep.isFinished());
        // Only the first step that needs a header sets the overlay message. headerSet then stays
        // true and blocks later ones.
        if (taskStep.needsHeader() && !this.headerSet) {
            this.setHeader(taskStep.headerName(), taskStep.headerValue());
            this.headerSet = true;
        }
        boolean b = true;
        final Iterator<TaskStep> iterator = this.tasks.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isFinished()) {
                b = false;
                break;
            }
        }
        if (b) {
            // Requires initSession to have run first, because sessionHandler is used here without
            // a null check.
            this.sessionHandler.dismiss(false);
            HookRegistry.unregister(this);
            HookRegistry.setEnabled(true);
            HookRegistry.dispatchPayload(HookPayload.TASKS_DONE);
            this.postUpdate();
        }
    }

    public void setHeader(final String s, final String s2) {
        this.sessionHandler.showMessage(s, s2);
    }

    public void initSession() {
        Logger3.logDebug(StringDecoder.decode("", (short)(KeySourceD.nextValue() ^ 0xFFFFC32D)), new Object[0]);
        // Repeated INIT events reuse the same panel; only the first creates it.
        if (this.sessionHandler == null) {
            this.sessionHandler = new OverlayPanel(this.context, this);
        }
        this.sessionHandler.show();
    }

    public void attachAll() {
        for (final TaskStep taskStep : this.tasks) {
            if (!taskStep.isFinished()) {
                taskStep.attach(this);
            }
        }
    }

    /**
     * Static accessors expose the private store, overlay and activity to other classes.
     */
    public static SessionController getStore(final TaskController taskController) {
        return taskController.store;
    }

    public static OverlayPanel getSessionHandler(final TaskController taskController) {
        return taskController.sessionHandler;
    }

    public static MainActivity getContext(final TaskController taskController) {
        return taskController.context;
    }
}
