/*
 * Records every signal as a notification in list order and replays them to subscribers, each
 * resuming from its own stored position.
 */
package app.core;

import java.util.ArrayList;

public final class ReplayList<T>
extends ArrayList<Object>
implements ReplayStore<T>
{
  private static final long serialVersionUID = 7063189396499112664L;
  /**
   * Count of published notifications, incremented only after each add, so a drain that reads it
   * sees only entries already stored.
   */
  public volatile int size;

  public ReplayList( int initialCapacity )
  {
    super( initialCapacity );
  }

  @Override
  public void onSubscribe( ReplaySubscription<T> pair )
  {
    // Only the caller that raises the counter from 0 drains; concurrent callers just add to it,
    // which tells the active drain to loop again.
    if( pair.getAndIncrement() != 0 )
    {
      return;
    }

    int missed = 1;
    Observer2<? super T> consumer = pair.downstream;
    for( ;; )
    {
      if( pair.isCancelled() )
      {
        return;
      }
      int s = size;
      Integer iObj = (Integer)pair.getPosition();
      int i;
      if( iObj != null )
      {
        i = iObj.intValue();
      }
      else
      {
        i = 0;
      }

      while( i < s )
      {
        // accept returns true on a terminal notification, after which nothing more is delivered.
        if( NotificationUtil.accept( get( i ), consumer ) )
        {
          return;
        }
        if( pair.isCancelled() )
        {
          return;
        }

        i++;
      }

      pair.index = i;
      // Subtracts the requests handled; a non-zero result means new signals arrived during the
      // drain, so it replays again from the saved index.
      missed = pair.addAndGet( -missed );
      if( missed == 0 )
      {
        break;
      }
    }
  }

  @Override
  public void onNext( T t )
  {
    add( NotificationUtil.next( t ) );
    size++;
  }

  @Override
  public void onError( Throwable e )
  {
    add( NotificationUtil.error( e ) );
    size++;
  }

  @Override
  public void onComplete()
  {
    add( NotificationUtil.complete() );
    size++;
  }
}
