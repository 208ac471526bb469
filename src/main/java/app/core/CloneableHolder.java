/*
 * Wrapper around a BlockHashDigest that supports cloning.
 */
package app.core;

public class CloneableHolder extends AbstractWrapper implements Cloneable {
  public CloneableHolder() {
    super(new BlockHashDigest());
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    CloneableHolder copy = (CloneableHolder) super.clone();
    // Object.clone copies fields shallowly, so without this the clone would share one digest
    // object; here it gets a new one built from the current digest.
    copy.digest = new BlockHashDigest((BlockHashDigest) digest);
    return copy;
  }
}
