package app.core;

/**
 * Delivers a task result to the task's listener, if one is set.
 */
public final class CompletionRunnable
  implements Runnable
{

  /**
   * The task whose listener receives the result.
   */
  private CancellableListenerTask task;
  /**
   * The result to deliver.
   */
  private TaskResult       result;

  /**
   * Constructor.
   * @param task The task whose listener receives the result.
   * @param result The result to deliver.
   */
  public CompletionRunnable(CancellableListenerTask task, TaskResult result)
  {
    this.task = task;
    this.result = result;
  }

  /**
   * Passes the result to the listener while holding the task's lock object.
   */
  @Override
  public final void run()
  {
    synchronized (CancellableListenerTask.getListener(task))
    {
      if (CancellableListenerTask.getLock(task) != null)
      {
        CancellableListenerTask.getLock(task).onComplete(result);
      }
    }
  }
}
