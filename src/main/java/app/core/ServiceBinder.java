package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public final class ServiceBinder {
    private static volatile ServiceBinder instance;
    private static final Object LOCK = new Object();
    private static boolean enabled = false;
    private final List<String> packageNames;
    private final List<String> actions;
    private final List<String> categories;
    private final List<String> extras;

    public static ServiceBinder getInstance() {
        ServiceBinder serviceBinder = instance;
        if (serviceBinder == null) {
            synchronized (LOCK) {
                serviceBinder = instance;
                if (serviceBinder == null) {
                    serviceBinder = new ServiceBinder();
                    instance = serviceBinder;
                }
            }
        }
        return serviceBinder;
    }

    public final boolean bindServiceSafely(Context context, String callerTag, Intent intent, ServiceConnection conn, int flags) {
        ComponentName component = intent.getComponent();
        if (component != null && PackageUtils.hasFlagSet(context, component.getPackageName())) {
            // decode the log tag
            short tagKey = (short) (KeyDelta.value() ^ 0xffff8d85);
            int[] tagChars = new int["".length()];
            CodePointIterator tagReader = new CodePointIterator("");
            int tagLength = 0;
            while (tagReader.hasNext()) {
                int codePoint = tagReader.next();
                Glyph glyph = Glyph.of(codePoint);
                tagChars[tagLength] = glyph.fromOffset(tagKey + tagKey + tagLength + glyph.toOffset(codePoint));
                tagLength++;
            }
            String tag = new String(tagChars, 0, tagLength);
            // decode the log message
            short messageKey = (short) (KeyBase.value() ^ 0x4417);
            int[] messageChars = new int["".length()];
            CodePointIterator messageReader = new CodePointIterator("");
            int messageLength = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.next();
                Glyph glyph = Glyph.of(codePoint);
                messageChars[messageLength] = glyph.fromOffset(glyph.toOffset(codePoint) - (messageKey + messageLength));
                messageLength++;
            }
            Log.w(tag, new String(messageChars, 0, messageLength));
            return false;
        }
        return context.bindService(intent, conn, flags);
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection conn, int flags) {
        return bindServiceSafely(context, context.getClass().getName(), intent, conn, flags);
    }

    private ServiceBinder() {
        List<String> emptyList = Collections.EMPTY_LIST;
        this.packageNames = emptyList;
        this.actions = emptyList;
        this.categories = emptyList;
        this.extras = emptyList;
    }
}
