/*
 * Observer that answers its first error by asking resumeFunction for a fallback Scheduler and
 * subscribing itself to it. A second error goes straight to actual. So does a failure or null from
 * the function, wrapped with the original error in a CompositeException. Completion passes
 * through, and the current subscription lives in this AtomicReference through DisposalSupport.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ResumeOnErrorObserver2 extends AtomicReference<Subscription2> implements Disposable, Subscription2 
{
	private static final long serialVersionUID = 5018523762564524046L;

	public final Disposable actual;
	
	public final Function<? super Throwable, ? extends Scheduler> resumeFunction;

	public boolean done;
	
	public ResumeOnErrorObserver2(Disposable actual, Function<? super Throwable, ? extends Scheduler> resumeFunction)
	{
		this.actual = actual;
		this.resumeFunction = resumeFunction;
	}
	
	@Override
	public void onData(Subscription2 s)
	{
		DisposalSupport.setOnce(this, s);
	}
	
	@Override
	public void onError(Throwable t)
	{
		// After one resume, later errors are passed on instead of resumed again, which stops
		// endless fallback loops.
		if (done)
		{
			actual.onError(t);
			return;
		}
		
		done = true;
		
		Scheduler p;
		
		try
		{
			p = resumeFunction.apply(t);
		}
		catch (Throwable ex)
		{
			ErrorReporter.report(ex);
			actual.onError(new CompositeException(t, ex));
			return;
		}
		
		short seed = (short) (SeedKeys.nextInt() ^ 0x1e76);
		int[] codePoints = new int["".length()];
		CodePointCursor cursor = new CodePointCursor("");
		int index = 0;
		while (cursor.hasNext())
		{
			int codePoint = cursor.next();
			CharCodec codec = CharCodec.forCodePoint(codePoint);
			codePoints[index] = codec.fromValue(codec.toValue(codePoint) - (seed + index));
			index++;
		}
		String message = new String(codePoints, 0, index);
		
		try
		{
			// A null fallback is turned into an error here, so it never gets subscribed.
			p = (Scheduler) NullChecks.requireNonNull(p, message);
		}
		catch (Throwable ex)
		{
			ErrorReporter.report(ex);
			actual.onError(new CompositeException(t, ex));
			return;
		}
		
		// Subscribing this same observer keeps actual as the receiver of the fallback's signals.
		p.subscribe(this);
	}
	
	@Override
	public void onComplete()
	{
		actual.onComplete();
	}
	
	@Override
	public boolean isDisposed()
	{
		return DisposalSupport.isDisposed(get());
	}
	
	@Override
	public void dispose()
	{
		DisposalSupport.dispose(this);
	}
}
