/*
 * Reacts to view events for one InsetsOwner. Hiding a view removes it from layout and resets the
 * owner's display state to 0. State 0 shows the owner's target, states 1 and 2 hide it, and any
 * other value is ignored.
 */
package app.core;

import android.view.View;

public class ViewVisibilityListener implements ViewStateListener
{
  public final InsetsOwner owner;

  public ViewVisibilityListener(InsetsOwner owner)
  {
    this.owner = owner;
  }

  @Override
  public void onViewHidden(View damageView)
  {
    // GONE also releases the view's layout space, unlike INVISIBLE.
    damageView.setVisibility(View.GONE);
    owner.setDisplayState(0);
  }

  @Override
  public void onStateChanged(int state)
  {
    switch(state)
    {
      case 0:
        MessageSink.getInstance().show(owner.target);
        break;

      case 1:
      case 2:
        MessageSink.getInstance().hide(owner.target);
        break;
    }
  }
}
