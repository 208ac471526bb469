package app.core;

import java.util.Iterator;

/**
 * An iterator over objects that can also hand out its next entry as a {@link TokenSource}.
 */
public interface ItemIterator extends Iterator<Object> {

  TokenSource nextEntry();

  @Override
  boolean hasNext();
}
