/*
 * Deprecated contract for building a Config from a Resolver.
 */
package app.core;

@Deprecated
public interface ConfigFactory {

  Config create( Resolver resolver );

}
