/*
 * Applies a mapper to an upstream Observable and casts its result with Reflect.cast, using a type
 * name computed at call time. It then wraps the cast value with Observable.from and moves delivery
 * to the stored scheduler through observeOn.
 */
package app.core;

public final class MappingFunction<T, R> implements Function<Observable<T>, Source2<R>> {

  private final Function<? super Observable<T>, ? extends Source2<R>> mapper;
  private final Scheduler scheduler;

  public MappingFunction( Function<? super Observable<T>, ? extends Source2<R>> mapper,
                          Scheduler scheduler )
  {
    this.mapper = mapper;
    this.scheduler = scheduler;
  }

  @SuppressWarnings( "unchecked" )
  @Override
  public Source2<R> apply( Observable<T> upstream ) throws Exception {
    // The mapper's result is held as Object until Reflect.cast has checked it, and the unchecked
    // cast to Source2 is applied only after that.
    Object result = mapper.apply( upstream );
    short key = (short)(KeyOffset.key() ^ 0xffffa27d);
    short offset = (short)(KeyOffset.key() ^ 0xffffd21c);
    int[] codes = new int[ "".length() ];
    CharCursor cursor = new CharCursor( "" );
    int length = 0;
    while( cursor.hasNext() ) {
      int codePoint = cursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      codes[ length ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( key + length ) + offset );
      length++;
    }
    String rawValue = new String( codes, 0, length );
    Source2<R> mapped = ( Source2<R> )Reflect.cast( result, rawValue );
    return Observable.from( mapped ).observeOn( scheduler );
  }

}
