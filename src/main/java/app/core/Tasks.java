package app.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static helpers for creating and awaiting {@code TaskResult}s.
 */
public final class Tasks {
    private Tasks() {
    }

    /**
     * Executes the given callable on the given executor.
     *
     * @param executor
     *          the executor that runs the task
     * @param callable
     *          the code to run
     * @return a Task that tracks the progress of the callable.
     */
    public static <TResult> TaskResult<TResult> callOn(Executor executor, Callable<TResult> callable) {
        // decode the null-check message for the executor
        short executorKey = (short) (KeyProviderD.nextKey() ^ 0xffffd803);
        int[] executorMessage = new int["".length()];
        CharIterator executorChars = new CharIterator("");
        int executorLength = 0;
        while (executorChars.hasNext()) {
            int ch = executorChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            executorMessage[executorLength] = mapper.fromCode(executorKey + executorKey + executorLength + mapper.toCode(ch));
            executorLength++;
        }
        Preconditions.checkNotNull(executor, new String(executorMessage, 0, executorLength));

        // decode the null-check message for the callable
        short callableKey = (short) (SeedKeys.nextKey() ^ 0x4de5);
        int[] callableMessage = new int["".length()];
        CharIterator callableChars = new CharIterator("");
        int callableLength = 0;
        while (callableChars.hasNext()) {
            int ch = callableChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            callableMessage[callableLength] = mapper.fromCode(mapper.toCode(ch) - (callableKey + callableLength));
            callableLength++;
        }
        Preconditions.checkNotNull(callable, new String(callableMessage, 0, callableLength));

        SettableFuture<TResult> tcs = new SettableFuture<>();
        executor.execute(new CallableRunnable<>(tcs, callable));
        return tcs;
    }

    /**
     * Unwraps the result of a finished task and raises its exception if it
     * did not succeed.
     *
     * @param task
     *            A {@code TaskResult} to retrieve the result from.
     * @return A {@code TResult} which holds the result of the {@code task}.
     */
    private static <TResult> TResult unwrap(TaskResult<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Blocks on a Task completing, waiting at most the given time.
     * @param task
     *            The {@code TaskResult} to await.
     * @return The {@code getResult()} of the {@code task}.
     * @throws InterruptedException
     *             if interrupted while waiting.
     * @throws ExecutionException
     *             {@code getException()} of the {@code task}.
     * @throws TimeoutException
     *             if the task did not complete in time.
     */
    public static <TResult> TResult awaitResult(TaskResult<TResult> task, long time, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        short threadKeyA = (short) (KeyProviderD.nextKey() ^ 0xfffff3ca);
        short threadKeyB = (short) (KeyProviderD.nextKey() ^ 0xffffc711);
        int[] threadMessage = new int["".length()];
        CharIterator threadChars = new CharIterator("");
        int threadLength = 0;
        while (threadChars.hasNext()) {
            int ch = threadChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            threadMessage[threadLength] = mapper.fromCode(threadKeyA + threadLength + mapper.toCode(ch) + threadKeyB);
            threadLength++;
        }
        Preconditions.checkNotMainThread(new String(threadMessage, 0, threadLength));

        short taskKey = (short) (KeySourceD.nextKey() ^ 0xffffb836);
        int[] taskMessage = new int["".length()];
        CharIterator taskChars = new CharIterator("");
        int taskLength = 0;
        while (taskChars.hasNext()) {
            int ch = taskChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            taskMessage[taskLength] = mapper.fromCode(taskKey + taskLength + mapper.toCode(ch));
            taskLength++;
        }
        Preconditions.checkNotNull(task, new String(taskMessage, 0, taskLength));
        Preconditions.checkNotNull(unit,  StringDecoder.decodeWithKeys("",  (short) (KeySourceD.nextKey() ^ 0xffffe168),  (short) (KeySourceD.nextKey() ^ 0xffffdd14)));
        if (task.isComplete()) {
            return unwrap(task);
        }

        AwaitListener waitFor = new AwaitListener(null);
        addCallbacks(task, waitFor);

        if (waitFor.awaitFor(time, unit)) {
            return unwrap(task);
        }

        short timeoutKey = (short) (KeySourceD.nextKey() ^ 0xffff90fb);
        int[] timeoutMessage = new int["".length()];
        CharIterator timeoutChars = new CharIterator("");
        int timeoutLength = 0;
        while (timeoutChars.hasNext()) {
            int ch = timeoutChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            timeoutMessage[timeoutLength] = mapper.fromCode(mapper.toCode(ch) - (timeoutKey + timeoutKey + timeoutKey + timeoutLength));
            timeoutLength++;
        }
        throw new TimeoutException(new String(timeoutMessage, 0, timeoutLength));
    }

    /**
     * Blocks on a Task completing.
     *
     * @param task
     *            The {@code TaskResult} to await.
     * @return The {@code getResult()} of the {@code task}.
     * @throws InterruptedException
     *             if interrupted while waiting.
     * @throws ExecutionException
     *             {@code getException()} of the {@code task}.
     */
    public static <TResult> TResult await(TaskResult<TResult> task) throws ExecutionException, InterruptedException {
        Preconditions.checkNotMainThread( StringDecoder.unmask("",  (short) (KeySourceD.nextKey() ^ 0xffffb796)));
        short taskKeyA = (short) (KeyProviderD.nextKey() ^ 0xffffb3cb);
        short taskKeyB = (short) (KeyProviderD.nextKey() ^ 0xffffd61b);
        int[] taskMessage = new int["".length()];
        CharIterator taskChars = new CharIterator("");
        int taskLength = 0;
        while (taskChars.hasNext()) {
            int ch = taskChars.next();
            CharMapper mapper = CharMapper.forChar(ch);
            taskMessage[taskLength] = mapper.fromCode(mapper.toCode(ch) - (taskKeyA + taskLength) + taskKeyB);
            taskLength++;
        }
        Preconditions.checkNotNull(task, new String(taskMessage, 0, taskLength));
        if (task.isComplete()) {
            return unwrap(task);
        }

        AwaitListener waitFor = new AwaitListener(null);
        addCallbacks(task, waitFor);
        waitFor.await();
        return unwrap(task);
    }

    /**
     * Adds callbacks to a {@code TaskResult}.
     *
     * @param task
     *            The {@code TaskResult} to add callbacks to.
     * @param waitFor
     *            The listener notified when the task succeeds or fails.
     */
    private static void addCallbacks(final TaskResult<?> task, final ComboHandler waitFor) {
        task.addOnSuccessListener(TaskExecutors.CALLBACK, waitFor);
        task.addOnFailureListener(TaskExecutors.CALLBACK, waitFor);
    }

    /**
     * Returns a Task that will be finished once all of the provided Tasks have
     * finished.
     *
     * @param tasks
     *            The Tasks that the return Task waits for.
     * @return A Task that is resolved once all of the provided Tasks have
     *         finished.
     */
    public static TaskResult<Void> whenAllList(Collection<? extends TaskResult<?>> tasks) {
        if (tasks.isEmpty()) {
            return forResult(null);
        }

        for (TaskResult<?> task : tasks) {
            if (task == null) {
                throw new NullPointerException( StringDecoder.decodeInterleaved("",  (short) (SeedKeys.nextKey() ^ 0x5012),  (short) (SeedKeys.nextKey() ^ 0x10f6)));
            }
        }

        final SettableFuture<Void> allResolved = new SettableFuture<>();

        ComboHandler allFinished = new CountingCallback(tasks.size(), allResolved);

        for (TaskResult<?> task : tasks) {
            addCallbacks(task, allFinished);
        }

        return allResolved;
    }

    /**
     * Returns a Task that will be finished once all of the provided Tasks have
     * finished.
     *
     * @param tasks
     *            The Tasks that the return Task waits for.
     * @return A Task that is resolved once all of the provided Tasks have
     *         finished.
     */
    public static TaskResult<Void> whenAll(TaskResult<?>... tasks) {
        if (tasks.length == 0) {
            return forResult(null);
        }

        return whenAllList(Arrays.asList(tasks));
    }

    public static <TResult> TaskResult<TResult> forResult(TResult result) {
        SettableFuture<TResult> tcs = new SettableFuture<>();
        tcs.setResult(result);
        return tcs;
    }

    /**
     * Invokes the callable on the default executor, returning a Task to
     * represent its outcome.
     *
     * @param callable
     *            The callable to invoke.
     * @return A Task that is resolved when the work has been completed.
     */
    public static <TResult> TaskResult<TResult> callAsync(Callable<TResult> callable) {
        return callOn(TaskExecutors.DEFAULT, callable);
    }

    /**
     * Creates a {@code TaskResult} that completes with an exception.
     *
     * @param error
     *            The exception the task should fail with.
     * @return The {@code TaskResult} that has failed with the error.
     */
    public static <TResult> TaskResult<TResult> forException(Exception error) {
        SettableFuture<TResult> tcs = new SettableFuture<>();
        tcs.setException(error);
        return tcs;
    }
}
