/*
 * Picks a Variant for a request and hands both to the router. It tries the cache entry under the
 * preferred key when one is present, then the fallback key, then the cache default, and finally
 * Variant.DEFAULT.
 */
package app.core;

import java.io.IOException;

public class RequestRouter implements IoFunction {
	private final VariantCache cache;
	private final RequestFactory<Request2, Response> router;
	
	public RequestRouter(VariantCache cache, RequestFactory<Request2, Response> router) {
		this.cache = cache == null ? new VariantCache() : cache;
		this.router = router == null ? RoutingDefaults.ROUTER : router;
	}
	
	public Response resolve(Request2 conversation) throws IOException {
		Variant override = null;
		
		if (conversation.getPreferredKey() != null) {
			override = cache.lookup(conversation.getPreferredKey());
		}

		if (override == null) {
			override = cache.lookup(conversation.getFallbackKey());
		}

		if (override == null) {
			override = cache.lookupDefault();
		}
		
		if (override == null) {
			override = Variant.DEFAULT;
		}

		return router.create(conversation, override);
	}

	@Override
	public Object apply(Object t) throws IOException {
		return resolve((Request2) t);
	}

}
