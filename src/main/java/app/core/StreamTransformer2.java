/*
 * Turns an Observable of upstream items into a Source2 of downstream items.
 */
package app.core;

public interface StreamTransformer2<Upstream, Downstream> {

    Source2<Downstream> apply(Observable<Upstream> observable);
}
