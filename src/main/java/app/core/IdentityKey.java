/*
 * Wraps an object so that map keys compare by reference identity instead of by the object's own
 * equals and hashCode.
 */
package app.core;

public final class IdentityKey
{
    private final int identityHash;
    private final Object referent;
    
    public IdentityKey(final Object referent) {
        this.identityHash = System.identityHashCode(referent);
        this.referent = referent;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof IdentityKey)) {
            return false;
        }
        final IdentityKey identityKey = (IdentityKey)o;
        // Comparing the cached identity hashes first is a quick filter. Only the reference test
        // decides, so distinct objects that are equal stay separate keys.
        return this.identityHash == identityKey.identityHash && this.referent == identityKey.referent;
    }
    
    @Override
    public int hashCode() {
        return this.identityHash;
    }
}
