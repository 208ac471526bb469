/*
 * Base for a backpressured subscription over the integers from index up to size, with size
 * excluded. request adds demand and starts emitting only for the call that raises outstanding
 * demand from zero. It emits without bound for Long.MAX_VALUE and otherwise calls emitRequested.
 * It also supports a fused mode, where the consumer pulls values with poll.
 */
package app.core;

/**
 * A subscription that emits a range of integers.
 */
public abstract class IntRangeSubscription extends FusableSubscription<Integer>
{
    private static final long SERIAL_VERSION = -2252972430506210021L;
    
    /**
     * Next value to hand out. poll advances it and clear jumps it to size.
     */
    public int index;
    public final int size;
    
    public volatile boolean cancelled;
    
    public IntRangeSubscription( final int index, final int size )
    {
        this.index = index;
        this.size = size;
    }
    
    @Override
    public final void request( final long n )
    {
        // getAndAddRequest returns the demand before the addition, so only the caller that found
        // it zero starts emitting. Example: with request(3) then request(2) before the first
        // finishes, the first call sees 0 and emits, while the second sees 3 and only raises
        // demand.
        if( SubscriptionHelper.validate( n )
                && BackpressureHelper.getAndAddRequest( this, n ) == 0L )
        {
            if( n == Long.MAX_VALUE )
            {
                emitUnbounded();
            }
            else
            {
                emitRequested( n );
            }
        }
    }
    
    @Override
    public final int requestFusion( final int mode )
    {
        // Keeps only the lowest mode bit: mode 3 yields 1, and mode 2 yields 0.
        return( mode & 1 );
    }
    
    @Override
    public final void cancel()
    {
        this.cancelled = true;
    }
    
    @Override
    public final void clear()
    {
        this.index = this.size;
    }
    
    @Override
    public final boolean isEmpty()
    {
        return( this.index == this.size );
    }
    
    @Override
    public final Integer poll()
    {
        final int i = this.index;
        // null marks the end of the range. Example: with index 4 and size 5, poll returns 4 and
        // then null.
        if( i == this.size ) return( null );
        this.index = ( i + 1 );
        return( i );
    }
    
    public abstract void emitUnbounded();
    
    public abstract void emitRequested( final long n );
}
