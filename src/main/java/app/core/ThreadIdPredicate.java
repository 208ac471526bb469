/*
 * Tests whether a thread has the id fixed at construction. Ids of zero or below are rejected up
 * front, and a null thread is never a match.
 */
package app.core;

public class ThreadIdPredicate implements ThreadOwnership
{
  private final long threadId;

  public ThreadIdPredicate(long threadId)
  {
    if (threadId <= 0)
      throw new IllegalArgumentException(TextDecoder.decodeOffset("", (short) (SeedTable.value() ^ 0x7ee4), (short) (SeedTable.value() ^ 0x12f9)));
    this.threadId = threadId;
  }

  @Override
  public boolean isHeldBy(Thread thread)
  {
    return thread != null && thread.getId() == threadId;
  }
}
