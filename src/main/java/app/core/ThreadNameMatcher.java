/*
 * Matches threads and thread groups whose name equals a fixed, non-null name given at
 * construction.
 */
package app.core;

public class ThreadNameMatcher implements ThreadOwnership, ThreadGroupMatcher
{
    private final String name;
    
    public ThreadNameMatcher( final String name ){
        // Rejecting null here means the equals calls below always compare against a real name.
        if( name == null ){
            throw new IllegalArgumentException(
                StringDecoder.decodeWithKey( "", (short) ( KeySeed.get() ^ 0x2df3 ) ) );
        }
        this.name = name;
    }
    
    @Override
    public boolean matches( final ThreadGroup target ){
        // A null target is a non-match, not an exception, and names must be equal exactly,
        // including case.
        return( target != null && target.getName().equals( this.name ) );
    }
    
    @Override
    public boolean isHeldBy( final Thread target ){
        return( target != null && target.getName().equals( this.name ) );
    }
}
