/*
 * When run, queues its task on the scheduler and passes whatever enqueue returns to the arbiter's
 * update method.
 */
package app.core;

public final class DispatchTask implements Runnable {
   public final ExecutorScheduler2 scheduler;
   private final Arbiter arbiter;
   private final Runnable task;

   public DispatchTask(ExecutorScheduler2 scheduler, Arbiter arbiter, Runnable task) {
      this.scheduler = scheduler;
      this.arbiter = arbiter;
      this.task = task;
   }

   @Override
   public void run() {
      this.arbiter.update(this.scheduler.enqueue(this.task));
   }
}
