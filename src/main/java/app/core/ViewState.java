/*
 * A vertical LinearLayout that reads its background, expanded, elevation, focus and lift-on-scroll
 * attributes at construction. It then computes three scroll ranges from the scroll flags in each
 * child's ScrollLayoutParams. Each range is cached until a measure, a layout or a change of window
 * insets clears all three, since they depend on measured heights and the top inset. Expand or
 * collapse requests are stored as pending bit flags, which getExpandedFlags exposes and
 * resetExpandedFlags clears. The expanded and lifted booleans feed four extra drawable states, and
 * offset changes are passed on to the registered listeners.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

// ViewState: an expandable/collapsible vertical layout used by CoordinatorLayout (ConfigurableView)
// to drive offset/collapse behaviors for a group of child views.
@CoordinatorLayout.DefaultBehavior(ConfigurableView.class)
public class ViewState extends LinearLayout {
    /**
     * Marks a cached range as stale; every computed range is clamped to zero or more, so -1 never
     * clashes with a real value.
     */
    private static final int UNSET = -1;

    public static final int FLAG_NONE = 0;
    /**
     * The pending flags are separate bits that combine with OR: an expanded, animated, forced
     * request is 1 | 4 | 8 = 13.
     */
    public static final int PENDING_ACTION_EXPANDED = 1;
    public static final int PENDING_ACTION_COLLAPSED = 2;
    public static final int PENDING_ACTION_ANIMATE_ENABLED = 4;
    public static final int PENDING_ACTION_FORCE = 8;
    /**
     * Holds only the latest request, since applyExpandState overwrites it rather than adding bits.
     */
    private int pendingAction = 0;
    /**
     * Stays null unless the view fits system windows, in which case getTopInset returns 0.
     */
    private WindowInsetsCompat lastWindowInsets;
    /**
     * Created lazily on the first addOffsetListener call; dispatch and remove both allow it to be
     * null.
     */
    private List<OffsetListener> offsetListeners;
    private boolean expanded;
    /**
     * Once set, onLayout stops deriving the expanded state from the children and lift-on-scroll.
     */
    private boolean expandedSetByUser;
    private boolean hasBehaviorChild;
    private boolean liftOnScrollEnabled;
    private boolean lifted;
    private int cachedTotalScrollRange = UNSET;
    private int cachedDownNestedRange = UNSET;
    private int cachedCollapsedHeight = UNSET;
    /**
     * Reused on every onCreateDrawableState call so the four extra states don't allocate a new
     * array each time.
     */
    private int[] stateBuffer;

    public ViewState(Context context) {
        this(context, null);
    }

    public ViewState(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Goes through the override below, which accepts only VERTICAL.
        setOrientation(VERTICAL);

        // Elevation support is only available on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ElevationCompat.initElevation(this);
            ElevationCompat.applyElevationAttributes(
                    this, attrs, 0, ResourceIds6.Widget_ViewState);
        }

        // The TypedArray must be recycled after the last read, which is why the lift-on-scroll
        // read comes before recycle().
        TypedArray a =
                StyledAttributes.obtain(
                        context,
                        attrs,
                        ResourceIds4.ViewState,
                        0,
                        ResourceIds6.Widget_ViewState);

        ViewCompat.setBackground(this, a.getDrawable(ResourceIds4.ViewState_background));
        if (a.hasValue(ResourceIds4.ViewState_expanded)) {
            // The XML value only records pending flags (not animated, not forced) and requests a
            // layout; it doesn't change the expanded field.
            applyExpandState(a.getBoolean(ResourceIds4.ViewState_expanded, false), false, false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && a.hasValue(ResourceIds4.ViewState_elevation)) {
            ElevationCompat.setElevation(
                    this, a.getDimensionPixelSize(ResourceIds4.ViewState_elevation, 0));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (a.hasValue(ResourceIds4.ViewState_keyboardNavigationCluster)) {
                setKeyboardNavigationCluster(
                        a.getBoolean(ResourceIds4.ViewState_keyboardNavigationCluster, false));
            }
            if (a.hasValue(ResourceIds4.ViewState_touchscreenBlocksFocus)) {
                setTouchscreenBlocksFocus(
                        a.getBoolean(ResourceIds4.ViewState_touchscreenBlocksFocus, false));
            }
        }

        liftOnScrollEnabled = a.getBoolean(ResourceIds4.ViewState_liftOnScroll, false);
        a.recycle();

        // Inset handling is routed through a listener object built around this view rather than an
        // override of the platform callback.
        ViewCompat.setOnApplyWindowInsetsListener(this, new InsetsListener(this));
    }

    private void applyExpandState(boolean expanded, boolean animate, boolean force) {
        // Example: collapse with animation and no force gives 2 | 4 = 6; any earlier pending
        // request is lost.
        pendingAction = (expanded ? PENDING_ACTION_EXPANDED : PENDING_ACTION_COLLAPSED)
                | (animate ? PENDING_ACTION_ANIMATE_ENABLED : 0)
                | (force ? PENDING_ACTION_FORCE : 0);
        requestLayout();
    }

    private boolean hasScrollChild() {
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            // The cast relies on checkLayoutParams and the generateLayoutParams overrides, which
            // make every child carry ScrollLayoutParams.
            final ScrollLayoutParams lp = (ScrollLayoutParams) child.getLayoutParams();
            if (lp.hasScrollFlags()) {
                return true;
            }
        }
        return false;
    }

    private boolean updateExpanded(boolean expanded) {
        // The drawable state is refreshed only on a real change; the return value tells callers
        // whether anything changed.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            refreshDrawableState();
            return true;
        }
        return false;
    }

    private void clearCachedRanges() {
        cachedTotalScrollRange = UNSET;
        cachedDownNestedRange = UNSET;
        cachedCollapsedHeight = UNSET;
    }

    /**
     * Pins the state so the automatic update in onLayout no longer overrides it.
     */
    public boolean setExpandedUser(boolean expanded) {
        expandedSetByUser = true;
        return updateExpanded(expanded);
    }

    public boolean getLiftOnScrollEnabled() {
        return liftOnScrollEnabled;
    }

    public WindowInsetsCompat applyWindowInsets(WindowInsetsCompat insets) {
        // Only regard the insets if we are set to fit system windows
        final WindowInsetsCompat newInsets =
                ViewCompat.getFitsSystemWindows(this) ? insets : null;
        // Cached ranges depend on the top inset
        if (!ObjectsCompat.equals(lastWindowInsets, newInsets)) {
            lastWindowInsets = newInsets;
            // All three ranges subtract or depend on the top inset, so they have to be recomputed.
            clearCachedRanges();
        }
        // The incoming insets are returned unchanged, even when the view ignores them.
        return insets;
    }

    /**
     * Clears the pending request so the same expand or collapse isn't applied again.
     */
    public void resetExpandedFlags() {
        pendingAction = FLAG_NONE;
    }

    public void addOffsetListener(OffsetListener listener) {
        if (offsetListeners == null) {
            offsetListeners = new ArrayList<>();
        }
        // A null or already registered listener is ignored, so each listener is notified at most
        // once per offset.
        if (listener != null && !offsetListeners.contains(listener)) {
            offsetListeners.add(listener);
        }
    }

    /**
     * Recomputed on every layout pass; it is false before the first layout.
     */
    public boolean getHasBehaviorChild() {
        return hasBehaviorChild;
    }

    /**
     * Add a listener that will be called when the offset of this {@link ViewState} changes.
     *
     * @param listener The listener that will be called when the offset changes.
     *
     * @see #removeLegacyOffsetListener(LegacyOffsetListener)
     */
    public void addLegacyOffsetListener(LegacyOffsetListener listener) {
        // Legacy listeners share the same list as offset listeners, so they are removed the same
        // way.
        addOffsetListener(listener);
    }

    /**
     * Sums from the top down and stops at the first child with bit 1 clear. Example: child A
     * (flags 1, height 100) plus child B (flags 3, height 80, min height 20) gives 100 + 80 − 20 =
     * 160; with a top inset of 24 the result is 136.
     */
    public final int getTotalScrollRange() {
        if (cachedTotalScrollRange != UNSET) {
            return cachedTotalScrollRange;
        }
        int range = 0;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            final ScrollLayoutParams lp = (ScrollLayoutParams) child.getLayoutParams();
            final int childHeight = child.getMeasuredHeight();
            final int childScrollFlags = lp.scrollFlags;
            if ((childScrollFlags & 1) == 0) {
                // We have reached the first non-scrolling view, stop summing
                break;
            }
            range += childHeight + lp.topMargin + lp.bottomMargin;
            if ((childScrollFlags & 2) != 0) {
                // Only the part above the child's minimum height scrolls
                range -= ViewCompat.getMinimumHeight(child);
                break;
            }
        }
        // The result is cached until a measure, layout or inset change resets it.
        return cachedTotalScrollRange =
        Math.max(0, range - getTopInset());
    }

    public boolean setLifted(boolean lifted) {
        return updateLifted(lifted);
    }

    /**
     * Remove the previously added {@link LegacyOffsetListener}.
     *
     * @param listener The listener to be removed.
     *
     * @see #addLegacyOffsetListener(LegacyOffsetListener)
     */
    public void removeLegacyOffsetListener(LegacyOffsetListener listener) {
        removeOffsetListener(listener);
    }

    @Deprecated
    public void setTargetElevation(float elevation) {
        // On releases before Lollipop this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ElevationCompat.setElevation(this, elevation);
        }
    }

    public final int getTopInset() {
        return lastWindowInsets != null
                ? lastWindowInsets.getSystemWindowInsetTop()
                : 0;
    }

    // Twice the minimum height plus the top inset; a third of the height when no minimum height is set
    public final int getMinimumVisibleHeight() {
        // Example: no minimum height of its own, last child's minimum 56, top inset 24 gives 56 *
        // 2 + 24 = 136; the height / 3 fallback adds no inset.
        final int topInset = getTopInset();
        int minimumHeight = ViewCompat.getMinimumHeight(this);
        if (minimumHeight == 0) {
            final int childCount = getChildCount();
            if (childCount >= 1) {
                minimumHeight = ViewCompat.getMinimumHeight(getChildAt(childCount - 1));
            } else {
                minimumHeight = 0;
            }
            if (minimumHeight == 0) {
                return getHeight() / 3;
            }
        }
        return minimumHeight * 2 + topInset;
    }

    public void dispatchOffsetChanged(int offset) {
        if (offsetListeners != null) {
            // Iterates by index with the size read once at the start, and skips null slots.
            for (int i = 0, z = offsetListeners.size(); i < z; i++) {
                final OffsetListener listener = offsetListeners.get(i);
                if (null != listener) {
                    listener.onOffsetChanged(this, offset);
                }
            }
        }
    }

    /**
     * Set the expanded state manually.
     *
     * @param expanded true if the layout should be fully expanded, false if it should be fully
     * collapsed
     * @param animate Whether to animate to the new state
     * @see #setExpandedAnimated(boolean)
     */
    public void setExpanded(boolean expanded, boolean animate) {
        // Always forced, unlike the request from XML in the constructor.
        applyExpandState(expanded, animate, true);
    }

    public int getScrollRange() {
        return getTotalScrollRange();
    }

    /**
     * Rejects any other params type, so the framework converts it through generateLayoutParams
     * before children are added.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ScrollLayoutParams;
    }

    /**
     * Mirrors updateExpanded: the drawable state changes only when the flag flips, and the return
     * value reports whether it did.
     */
    public boolean updateLifted(boolean lifted) {
        if (this.lifted != lifted) {
            this.lifted = lifted;
            refreshDrawableState();
            return true;
        }
        return false;
    }

    /**
     * Returns the range scrolled by the trailing scrolling children.
     *
     * @return Scroll range in pixels
     */
    public int getBottomScrollRange() {
        // Walks from the bottom up and counts children with both bit 1 and bit 4 set. Matching
        // children at the very bottom are skipped over freely until one counts, and the walk stops
        // at the first non-matching child after that. Example: flags 5, height 100, top inset 24
        // gives 76; with bit 8 set only the child's minimum height and its margins are added.
        if (cachedDownNestedRange != UNSET) {
            return cachedDownNestedRange;
        }

        int range = 0;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final ScrollLayoutParams lp = (ScrollLayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight();
            int flags = lp.scrollFlags;

            if ((flags & 5) == 5) {
                range += lp.topMargin + lp.bottomMargin;

                if ((flags & 8) != 0) {
                    // Include only the min height below the margins.
                    range += ViewCompat.getMinimumHeight(child);
                } else {
                    // Include the collapsed height below the margins.
                    int collapsed = childHeight;
                    if ((flags & 2) != 0) {
                        collapsed -= ViewCompat.getMinimumHeight(child);
                    } else {
                        // Include the insets.
                        collapsed -= getTopInset();
                    }
                    range += collapsed;
                }
            } else if (range > 0) {
                break;
            }
        }
        return cachedDownNestedRange = Math.max(0, range);
    }

    @Override
    public ScrollLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Picks the most specific ScrollLayoutParams constructor for the incoming type; the
        // LinearLayout branch is used only on KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && p instanceof LinearLayout.LayoutParams) {
            return new ScrollLayoutParams((LinearLayout.LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new ScrollLayoutParams((ViewGroup.MarginLayoutParams) p);
        } else {
            return new ScrollLayoutParams(p);
        }
    }

    /**
     * Returns 0 when no request is pending or after resetExpandedFlags.
     */
    public int getExpandedFlags() {
        return pendingAction;
    }

    public void setLiftOnScrollEnabled(boolean liftOnScroll) {
        this.liftOnScrollEnabled = liftOnScroll;
    }

    @Override
    public ScrollLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ScrollLayoutParams(getContext(), attrs);
    }

    /**
     * Same top-down walk as getTotalScrollRange, but the top inset is subtracted only at a child
     * with bit 2 set, together with its minimum height. Example: A (flags 1, height 100) and B
     * (flags 3, height 80, min 20), inset 24 gives 180 − 44 = 136; with no bit-2 child, no inset
     * is subtracted.
     */
    public int getCollapsedScrollRange() {
        if (cachedCollapsedHeight != UNSET) {
            return cachedCollapsedHeight;
        }

        int range = 0;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            final ScrollLayoutParams lp = (ScrollLayoutParams) child.getLayoutParams();
            final int childHeight = child.getMeasuredHeight();
            final int flags = lp.scrollFlags;
            if ((flags & 1) == 0) {
                // We're not set to scroll so stop here.
                break;
            }
            range += childHeight + lp.topMargin + lp.bottomMargin;
            if ((flags & 2) != 0) {
                // Take the min height and insets into account.
                range -= ViewCompat.getMinimumHeight(child) + getTopInset();
                break;
            }
        }

        return cachedCollapsedHeight = Math.max(0, range);
    }

    /**
     * Always returns 0 whatever elevation was set.
     */
    @Deprecated
    public float getTargetElevation() {
        return 0;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (stateBuffer == null) {
            stateBuffer = new int[4];
        }
        final int[] extraStates = stateBuffer;
        // Reserves room for the four extra states on top of the states the superclass adds.
        final int[] states = super.onCreateDrawableState(extraSpace + extraStates.length);

        // A negative id sets a state off, so each of the four states is always given as on or off.
        // When only expanded is true, expanded and lifted are on, and liftable and collapsible are
        // off.
        extraStates[0] = expanded
                ?ResourceIds8.state_expanded
                : -ResourceIds8.state_expanded;
        extraStates[1] = (expanded && lifted)
                ?ResourceIds8.state_liftable
                : -ResourceIds8.state_liftable;
        extraStates[2] = (expanded)
                ?ResourceIds8.state_lifted
                : -ResourceIds8.state_lifted;
        extraStates[3] = (expanded && lifted)
                ?ResourceIds8.state_collapsible
                : -ResourceIds8.state_collapsible;

        return mergeDrawableStates(states, extraStates);
    }

    /**
     * The caches are cleared after the superclass places the children, and the behavior scan stops
     * at the first child that has one.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        clearCachedRanges();
        hasBehaviorChild = false;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            final View child = getChildAt(i);
            if (((ScrollLayoutParams) child.getLayoutParams()).getBehavior() != null) {
                hasBehaviorChild = true;
                break;
            }
        }

        // Unless the user pinned it, expanded becomes true when lift-on-scroll is on or any child
        // has scroll flags.
        if (!expandedSetByUser) {
            updateExpanded(liftOnScrollEnabled || hasScrollChild());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cleared after measuring because every range reads the children's measured heights.
        clearCachedRanges();
    }

    @Override
    public ScrollLayoutParams generateDefaultLayoutParams() {
        // Children without params default to full width and content height.
        return new ScrollLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Note that this fills the total-range cache as a side effect.
     */
    public boolean hasScrollRange() {
        return getTotalScrollRange() != 0;
    }

    @Override
    public void setOrientation(int orientation) {
        // Only VERTICAL passes; the constructor's own call is therefore safe, and any other value
        // throws.
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException(StringDecoder.Text("", (short) (KeyProvider.nextInt() ^ 0x54fd)));
        }
        super.setOrientation(orientation);
    }

    /**
     * Remove the previously added {@link OffsetListener}.
     *
     * @param listener The OffsetListener to be removed.
     */
    public void removeOffsetListener(OffsetListener listener) {
        // A null listener, or a list that was never created, is a no-op.
        if (offsetListeners != null && listener != null) {
            offsetListeners.remove(listener);
        }
    }

    /**
     * Set the expanded state, animating if the view has been laid out.
     *
     * @param expanded true if the layout should be fully expanded, false if it should be fully
     * collapsed
     */
    public void setExpandedAnimated(boolean expanded) {
        // Animates only after a layout pass; before that, the request is stored as forced flags
        // without animation.
        setExpanded(expanded, ViewCompat.isLaidOut(this));
    }
}
