/*
 * Resolves a fixed name through HandlerRegistry. It looks up a Context4 in the given ErrorContext
 * under a key built per code point, then passes its legacy observer, along with this.name, to
 * backend.resolve.
 */
package app.core;

public class RecordResolver implements ProviderFactory
{
    public final String name;
    public final HandlerRegistry backend;
    
    public RecordResolver(final HandlerRegistry backend, final String name) {
        this.backend = backend;
        this.name = name;
    }
    
    @Override
    public Result3 resolve(final ErrorContext errorContext) {
        final short n = (short)(KeyProvider.nextInt() ^ 0x55A1);
        final short offset = (short)(KeyProvider.nextInt() ^ 0x7689);
        final int[] array = new int["".length()];
        final CodePointIterator codePointIterator = new CodePointIterator("");
        int i = 0;
        while (codePointIterator.hasNext()) {
            final int next = codePointIterator.next();
            final CharDecoder forCodePoint = CharDecoder.forCodePoint(next);
            array[i] = forCodePoint.transform(n + i + forCodePoint.shiftFor(next) + offset);
            ++i;
        }
        // The lookup result is cast to Context4, so any other type throws ClassCastException;
        // backend's result is returned unchanged.
        return this.backend.resolve(this.name, ((Context4)errorContext.lookup(new String(array, 0, i))).getLegacyObserver());
    }
}
