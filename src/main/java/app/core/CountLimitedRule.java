/*
 * A TransitionRule that allows a move only to a position with a different id, and only while the
 * current position's count is below the observer's maximum. Its interval comes straight from the
 * observer.
 */
package app.core;

public class CountLimitedRule extends TransitionRule {
    private CountLimitedRule() {
        super(null);
    }

    // lets code outside this class reach the private constructor
    public CountLimitedRule(PrivateAccess access) {
        this();
    }

    @Override
    public boolean canAdvance(DelegatingObserver2 observer, CountedPosition current, CountedPosition next) {
        // With a maximum of 3, a move from count 2 to a different id is allowed. A move from count
        // 3, or to the same id, is refused.
        return next.getId() != current.getId() && current.getCount() < observer.getMaxCount();
    }

    @Override
    public long getInterval(DelegatingObserver2 observer) {
        return observer.getInterval();
    }
}
