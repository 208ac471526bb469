/*
 * Runs one call on a dispatcher thread and reports the outcome to a callback. run obtains the
 * response through InternalConnection.getResponse. If the call's retryable flag is set, it hands
 * the callback onFailure with an IOException; otherwise it calls onResponse. An IOException raised
 * before a callback method is entered goes to onFailure, while one raised afterwards is only
 * logged, so the callback is not notified twice. In every case the finally block tells the
 * client's dispatcher that this task finished.
 */
package app.core;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class AsyncCallTask extends AbstractTask {
    public final InternalConnection call;
    private final Body responseCallback;
    private final boolean forWebSocket;

    private AsyncCallTask(InternalConnection call, Body responseCallback, boolean forWebSocket) {
        // The task name comes from nameFormat, with the request URL string as its single format
        // argument.
        super(nameFormat(), new Object[]{call.request.url().toString()});
        this.call = call;
        this.responseCallback = responseCallback;
        this.forWebSocket = forWebSocket;
    }

    /**
     * The tag argument only gives this constructor a distinct signature and is otherwise ignored.
     */
    public AsyncCallTask(InternalConnection call, Body responseCallback, boolean forWebSocket, ConstructorTag tag) {
        this(call, responseCallback, forWebSocket);
    }

    // Decodes the name format handed to the base task.
    private static String nameFormat() {
        short s = (short) (SeedKeys.nextInt() ^ 16095);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int nextCodePoint = codePointReader.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
            iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(nextCodePoint) - (s + i));
            i++;
        }
        return new String(iArr, 0, i);
    }

    public Object getTag() {
        return this.call.request.tag();
    }

    @Override // app.core.AbstractTask
    public void run() {
        try {
            // Records whether a callback method has been entered, which decides how a later
            // IOException is handled.
            boolean signalledCallback = false;
            try {
                Reader2 response = InternalConnection.getResponse(this.call, this.forWebSocket);
                // This is set before either callback method runs, so an IOException thrown by the
                // callback itself takes the logging branch.
                signalledCallback = true;
                // When retryable is set, the response that was received is not delivered, and the
                // callback gets an IOException instead.
                if (this.call.retryable) {
                    Body callback = this.responseCallback;
                    InternalConnection canceledCall = this.call;
                    short nextInt = (short) (KeySourceD.next() ^ (-9010));
                    short nextInt2 = (short) (KeySourceD.next() ^ (-29464));
                    int[] iArr = new int["".length()];
                    CodePointReader codePointReader = new CodePointReader("");
                    int i = 0;
                    while (codePointReader.hasNext()) {
                        int nextCodePoint = codePointReader.nextCodePoint();
                        CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
                        iArr[i] = forCodePoint.transform(nextInt + i + forCodePoint.shiftFor(nextCodePoint) - nextInt2);
                        i++;
                    }
                    callback.onFailure(canceledCall, new IOException(new String(iArr, 0, i)));
                } else {
                    this.responseCallback.onResponse(this.call, response);
                }
            } catch (IOException e) {
                // After a callback has been signalled, the failure is logged at INFO with a
                // description of the call rather than reported again.
                if (signalledCallback) {
                    Logger logger = TransportFactory.LOG;
                    Level level = Level.INFO;
                    StringBuilder sb = new StringBuilder();
                    short nextInt3 = (short) (SeedKeys.nextInt() ^ 26814);
                    int[] iArr2 = new int["".length()];
                    CodePointReader codePointReader2 = new CodePointReader("");
                    int i3 = 0;
                    while (codePointReader2.hasNext()) {
                        int nextCodePoint2 = codePointReader2.nextCodePoint();
                        CharDecoder forCodePoint2 = CharDecoder.forCodePoint(nextCodePoint2);
                        iArr2[i3] = forCodePoint2.transform(nextInt3 + nextInt3 + nextInt3 + i3 + forCodePoint2.shiftFor(nextCodePoint2));
                        i3++;
                    }
                    sb.append(new String(iArr2, 0, i3));
                    sb.append(InternalConnection.describe(this.call));
                    logger.log(level, sb.toString(), e);
                } else {
                    this.responseCallback.onFailure(this.call, e);
                }
            } finally {
                // Runs on every path, including unchecked exceptions, so the dispatcher always
                // learns that this task ended.
                InternalConnection.clientOf(this.call).dispatcher().finished(this);
            }
        } catch (Throwable thrown) {
            // Any Throwable is rethrown unchanged through sneakyThrow. The throw keyword only
            // satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    public InternalConnection getCall() {
        return this.call;
    }

    public void cancelCall() {
        this.call.cancel();
    }

    public Writer2 getClient() {
        return this.call.request;
    }

    public String getUrlString() {
        return this.call.request.url().string();
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure removes the cast at run time, so the original throwable propagates
        // with its real type.
        throw (T) thrown;
    }
}
