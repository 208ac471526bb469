/*
 * Builds a thread around the task, names it with text built from a key at run time, and marks it
 * daemon. A daemon thread does not keep the JVM running once all non-daemon threads have ended.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public class DaemonThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        short key = (short) (KeySourceD.nextSeed() ^ 0xffff8266);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[length] = mapper.fromCode(key + key + length + mapper.toCode(codePoint));
            length++;
        }
        final Thread t = new Thread(r, new String(codes, 0, length));
        // Must come before start, because setDaemon on a started thread throws.
        t.setDaemon(true);
        return t;
    }
}
