/*
 * Handles cookies through CookieRule handlers kept by AbstractRegistry. matches accepts a cookie
 * only when every rule from all() accepts it, and apply runs every rule's apply in that order.
 * buildCookies turns parsed headers into NamedSpec entries. It gives each entry the request host
 * and the parent of the request path as defaults, then lets the handler stored under each
 * lowercased attribute name adjust it.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class CookieFilter extends AbstractRegistry {
    public CookieFilter() {
    }

    public CookieFilter(HashMap<String, CookieRule> rule) {
        super(rule);
    }

    public CookieFilter(Filter... filters) {
        super(filters);
    }

    public static String getDomain(Context2 context) {
        return context.getHost();
    }

    /**
     * Drops the last path segment. "/a/b/c" gives "/a/b"; "/index" gives "/" because a slash at
     * index 0 is kept; a path with no slash comes back unchanged.
     */
    public static String getParentPath(Context2 context) {
        String path = context.getPath();
        int index = path.lastIndexOf('/');

        if (index >= 0) {
            path = path.substring(0, index == 0 ? 1 : index);
        }

        return path;
    }

    @Override
    public boolean matches(CookieEntry cookie, Context2 context) {
        Checks.requireNonNull(
                cookie,
                StringDecoder.Text("", (short) (KeySourceD.next() ^ 0xffff8243))
        );
        Checks.requireNonNull(
                context,
                StringDecoder.Fragment("", (short) (KeySourceD.next() ^ 0xffff89f8))
        );

        // Stops at the first rule that rejects; with no rules, every cookie matches.
        for (CookieRule rule : all()) {
            if (!rule.matches(cookie, context)) {
                return false;
            }
        }

        return true;
    }

    public List<CookieEntry> buildCookies(CookieHeader[] headers, Context2 context) throws CryptoException3 {
        List<CookieEntry> result = new ArrayList<>(headers.length);

        for (CookieHeader header : headers) {
            String name = header.getName();
            String value = header.getValue();

            // A header with a null or empty name yields no cookie, so the result can be shorter
            // than headers.
            if (name != null && !name.isEmpty()) {
                NamedSpec cookie = new NamedSpec(name, value);

                // Defaults are set before attributes so that a path or domain handler can replace
                // them.
                cookie.setPath(getParentPath(context));
                cookie.setDomain(getDomain(context));

                NameValue[] attributes = header.getAttributes();
                // Walks the attributes from last to first, so when a name repeats, its earliest
                // occurrence is handled last.
                for (int i = attributes.length - 1; i >= 0; i--) {
                    NameValue cookieAttribute = attributes[i];

                    // Locale.ROOT keeps lowercasing independent of the default locale, so a name
                    // such as "PATH" finds the same handler under any locale.
                    String attName = cookieAttribute.getName().toLowerCase(Locale.ROOT);

                    // Every attribute is stored, including ones with no registered handler.
                    cookie.putAttribute(attName, cookieAttribute.getValue());

                    CookieRule executor = lookup(attName);
                    if (executor != null) {
                        executor.applyAttribute(cookie, cookieAttribute.getValue());
                    }
                }

                result.add(cookie);
            }
        }

        return result;
    }

    @Override
    public void apply(CookieEntry cookie, Context2 context) throws CryptoException3 {
        Checks.requireNonNull(
                cookie,
                StringDecoder.Segment("", (short) (SeedKeys.nextInt() ^ 0x70aa))
        );

        // decode the message for a missing context
        short first = (short) (KeyProvider.nextInt() ^ 0x2728);
        short second = (short) (KeyProvider.nextInt() ^ 0x16be);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.nextCodePoint();
            CharTransform transform = CharTransform.of(codePoint);
            codes[count] = transform.fromValue(first + count + transform.toValue(codePoint) - second);
            count++;
        }
        Checks.requireNonNull(
                context,
                new String(codes, 0, count)
        );

        // Rules run in the order all() returns them; an exception from one rule stops the rest.
        for (CookieRule rule : all()) {
            rule.apply(cookie, context);
        }
    }
}
