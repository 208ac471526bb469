/*
 * FilterChain subclass that passes its varargs filters straight to the parent constructor.
 */
package app.core;

public class CompositeFilter extends FilterChain{
	public CompositeFilter(Filter... filter) {
		super(filter);
	}
}
