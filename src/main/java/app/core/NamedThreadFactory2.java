package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    private final AtomicInteger counter;
    private final String prefix;
    private final ThreadFactory delegate;
    private final int priority;

    public NamedThreadFactory2(final String str) {
        this(str, 0);
    }

    private NamedThreadFactory2(final String s, final int n) {
        this.counter = new AtomicInteger();
        this.delegate = Executors.defaultThreadFactory();
        this.prefix = Preconditions.checkNotNull(s, StringDecoder.decodeRotated("", (short) (KeyProvider.key() ^ 0x458b), (short) (KeyProvider.key() ^ 0x168b)));
        this.priority = 0;
    }

    @Override
    public final Thread newThread(final Runnable target) {
        final Thread thread = this.delegate.newThread(new PriorityRunnable(target, 0));
        final String prefix = this.prefix;
        final int andIncrement = this.counter.getAndIncrement();
        final StringBuilder sb = new StringBuilder(String.valueOf(prefix).length() + 13);
        sb.append(prefix);
        short s = (short) (SeedKeys.key() ^ 0xa8f);
        int[] codes = new int["".length()];
        CodePointScanner scanner = new CodePointScanner("");
        int i = 0;
        while (scanner.hasNext()) {
            int codePoint = scanner.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codes[i] = mapper.encode(s + s + s + i + mapper.decode(codePoint));
            i++;
        }
        sb.append(new String(codes, 0, i));
        sb.append(andIncrement);
        sb.append(StringDecoder.decode("", (short) (SeedKeys.key() ^ 0x71f8)));
        thread.setName(sb.toString());
        return thread;
    }
}
