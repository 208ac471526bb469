/*
 * Turns a Source3 of upstream items into an Observable2 of results.
 */
package app.core;

public interface StreamOperator<Upstream, Downstream> {

	Observable2<Downstream> apply(Source3<Upstream> upstream);

}
