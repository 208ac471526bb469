/*
 * Operator that joins a left source with a right publisher, using an end selector per item on each
 * side and a result selector that receives each left item with a source of right items.
 * subscribeActual builds one GroupJoinParent holding that state, hands it downstream, then
 * subscribes a left and a right JoinSideSubscriber that report into the parent.
 */
package app.core;

public final class FlowableGroupJoin<TLeft, TRight, TLeftEnd, TRightEnd, R> extends SourceOperator<TLeft, R> {

    public final PublisherSource<? extends TRight> right;

    public final Function<? super TLeft, ? extends PublisherSource<TLeftEnd>> leftEnd;

    public final Function<? super TRight, ? extends PublisherSource<TRightEnd>> rightEnd;

    public final BiFunction<? super TLeft, ? super SingleSource<TRight>, ? extends R> resultSelector;

    public FlowableGroupJoin(
            SingleSource<TLeft> source,
            PublisherSource<? extends TRight> other,
            Function<? super TLeft, ? extends PublisherSource<TLeftEnd>> leftEnd,
            Function<? super TRight, ? extends PublisherSource<TRightEnd>> rightEnd,
            BiFunction<? super TLeft, ? super SingleSource<TRight>, ? extends R> resultSelector) {
        super(source);
        this.right = other;
        this.leftEnd = leftEnd;
        this.rightEnd = rightEnd;
        this.resultSelector = resultSelector;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super R> s) {

        GroupJoinParent parent = new GroupJoinParent<TLeft, TRight, TLeftEnd, TRightEnd, R>(s, leftEnd, rightEnd, resultSelector);

        // Downstream gets the parent before either side is subscribed, so it can already request
        // or cancel.
        s.onSubscribe(parent);

        JoinSideSubscriber left = new JoinSideSubscriber(parent, true);
        // Both side subscribers are registered with the parent before subscribing, so they are
        // tracked by the time items arrive.
        parent.disposables.add(left);
        JoinSideSubscriber right = new JoinSideSubscriber(parent, false);
        parent.disposables.add(right);

        super.source.subscribe(left);
        this.right.subscribe(right);
    }
}
