/*
 * A Runnable that saves the given bytes under the sink's toString label through
 * ResourceCache.saveEncrypted, with the first argument from StringDecoder. All the work happens in
 * run, on whichever thread runs it.
 */
package app.core;

public final class WriteTask implements Runnable {
    public final AuthCallback sink;
    public final byte[] data;

    public WriteTask(AuthCallback sink, byte[] data) {
        this.sink = sink;
        // The array is stored as passed, so changes the caller makes to it before run are the
        // bytes that get saved.
        this.data = data;
    }

    @Override
    public void run() {
        final String label = sink.toString();
        final byte[] bytes = this.data;
        ResourceCache.saveEncrypted(StringDecoder.decodeText("", (short)(SeedKeys.nextInt() ^ 0x2513)), label, bytes);
    }
}
