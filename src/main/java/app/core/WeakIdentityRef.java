package app.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakIdentityRef extends WeakReference<Throwable> {
  // The hash is computed from the identity hash code of the referent.
  // It uses the identity hash code because the notion of identity equality
  // applies for the referent.
  private final int hash;

  public WeakIdentityRef(Throwable throwable, ReferenceQueue<Throwable> q) {
    super(throwable, null);
    
    if (throwable == null) {
    	throw new NullPointerException(StringDecoder.decode("", (short)(KeyProvider.nextInt() ^ 0x4cbd), (short)(KeyProvider.nextInt() ^ 0x539c)));
    }
    hash = System.identityHashCode(throwable);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Ensure that both objects are of the exact same type as this object's type.
    if (obj.getClass() != this.getClass()) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    WeakIdentityRef ref = (WeakIdentityRef) obj;
    
    return hash == ref.hash && get() == ref.get();
  }

  @Override
  public final int hashCode() {
    return hash;
  }
}
