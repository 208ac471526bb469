/*
 * CoordinatorLayout behavior that keeps a child view in step with an Expandable dependency and
 * calls the subclass's updateDependent each time the dependency flips between expanded and
 * collapsed. The private state field records the last direction applied, so repeated change
 * callbacks that report the same state are ignored. On the child's first layout the current state
 * is recorded and passed to a pre-draw listener instead of being applied at once. findBehavior
 * fetches a typed behavior from a view's layout params.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.util.List;

public abstract class DependentBehavior extends CoordinatorLayout.Behavior<View> {

  /**
   * STATE_NONE means no dependency state has been seen yet; from it, only an expand is accepted.
   */
  private static final int STATE_NONE = 0;
  private static final int STATE_EXPANDED = 1;
  private static final int STATE_COLLAPSED = 2;

  private int state = STATE_NONE;

  public DependentBehavior() {}

  public DependentBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public abstract boolean updateDependent(View dependency, View child, boolean expanded, boolean animated);

  @SuppressWarnings("unchecked")
  public static <T extends DependentBehavior> T findBehavior(View view, Class<T> viewType) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // The view must sit directly in a CoordinatorLayout; otherwise this throws
    // IllegalArgumentException.
    if (!(params instanceof CoordinatorLayout.LayoutParams)) {
      throw new IllegalArgumentException(StringDecoder.decode("",
          (short) (KeyProvider2.getKey() ^ 0xffffa3ae)));
    }
    final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
    if (!(behavior instanceof DependentBehavior)) {
      throw new IllegalArgumentException(StringDecoder.decodeShifted("",
          (short) (KeyProvider2.getKey() ^ 0xfffff2a5)));
    }
    // A behavior of a different DependentBehavior subclass than viewType makes cast throw
    // ClassCastException.
    return viewType.cast(behavior);
  }

  public Expandable findDependency(CoordinatorLayout parent, View child) {
    List<View> dependencies = parent.getDependencies(child);
    for (int i = 0, count = dependencies.size(); i < count; i++) {
      View dependency = dependencies.get(i);
      // The first dependency that layoutDependsOn accepts is returned; the cast requires that view
      // to implement Expandable, or it throws ClassCastException.
      if (layoutDependsOn(parent, child, dependency)) {
        return (Expandable) dependency;
      }
    }
    return null;
  }

  @Override
  public abstract boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency);

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    Expandable expandable = (Expandable) dependency;
    // Example: if the state is COLLAPSED and the dependency reports expanded, the change is
    // allowed, the state becomes EXPANDED and an animated update runs; a second expanded callback
    // is then rejected and returns false.
    if (isStateAllowed(expandable.isExpanded())) {
      state = expandable.isExpanded() ? STATE_EXPANDED : STATE_COLLAPSED;
      return updateDependent((View) expandable, child, expandable.isExpanded(), true);
    }
    return false;
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    // This runs only while the child has never been laid out, so later layouts leave the state to
    // onDependentViewChanged.
    if (!ViewCompat.isLaidOut(child)) {
      Expandable dependency = findDependency(parent, child);
      if (dependency != null && isStateAllowed(dependency.isExpanded())) {
        state = dependency.isExpanded() ? STATE_EXPANDED : STATE_COLLAPSED;
        // The local copy gives the listener the state as it stands at this moment.
        int state = this.state;
        child.getViewTreeObserver().addOnPreDrawListener(
          new ExpandPreDrawListener(this, child, state, dependency));
      }
    }
    // Returning false leaves the child's actual layout to CoordinatorLayout.
    return false;
  }

  /**
   * Static accessor for the private state value.
   */
  public static int getState(DependentBehavior b) { return b.state; }

  private boolean isStateAllowed(boolean expanded) {
    // Expanding is accepted from NONE or COLLAPSED, and collapsing only from EXPANDED, so a
    // collapse is never applied before an expand.
    if (expanded) {
      return state == STATE_NONE || state == STATE_COLLAPSED;
    }
    return state == STATE_EXPANDED;
  }
}
