package app.core;

/**
 * Runnable that asks its {@link SessionManager} to clear cookies.
 */

public class ScheduledTask2 

  implements Runnable {

  public final SessionManager task;

  /**
   * @param task The session manager to clear cookies on.
   */
  public ScheduledTask2(SessionManager task) {

    this.task = task;
  }

  @Override
  public void run() {

    task.clearCookies();
  }

}
