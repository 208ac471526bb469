package app.core;

import android.database.DataSetObserver;

/**
 * Forwards data set changes and invalidations to a refresh target.
 */
public class DataSetObserverAdapter
  extends DataSetObserver
{
  /**
   * Target of this listener, to be informed when a refresh is necessary.
   */
  public final RefreshTarget target;
  
  /**
   * Constructor.
   * @param target the target to use in the refresh case.
   */
  public DataSetObserverAdapter(RefreshTarget target)
  {
    this.target = target;
  }
  
  @Override
  public void onChanged()
  {
    target.refresh();
  }

  @Override
  public void onInvalidated()
  {
    target.refresh();
  }
}
