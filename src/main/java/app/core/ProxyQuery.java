package app.core;

import java.util.Collection;

/**
 * Resolves requests against a resolver built from a {@link MarkerImpl}'s collection.
 */
public class ProxyQuery extends SignatureEngine {
  private QueryResolver queryResolver;

  @Override
  public void setQuery(Marker4 mkr) {
    if(mkr instanceof MarkerImpl) {

    queryResolver = new QueryResolver(((MarkerImpl) mkr).getCollection());

    } else {

      throw new IllegalArgumentException(mkr.toString());

    }

  }

  @Override
  public Collection resolve(SignRequest sr) {
    return queryResolver.getMatches(sr);
  }

}
