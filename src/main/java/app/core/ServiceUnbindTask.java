/*
 * Unbinds the owner's messenger from its service, resets the owner's state, and keeps a nonzero
 * savedId. In debug mode it also logs and calls finishUnbind.
 */
package app.core;

import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class ServiceUnbindTask implements Runnable {
	public final ServiceHolder owner;

	public ServiceUnbindTask(ServiceHolder serviceHolder) {
		this.owner = serviceHolder;
	}

	@Override
	public void run() {
		Messenger messenger = this.owner.messenger;
		String tag = StringDecoder.decodeWithSeeds("", (short) (KeyProviderD.nextLong() ^ 0xffffa658), (short) (KeyProviderD.nextLong() ^ 0xffffb556));
		// A null messenger skips the remote call, but the state is still reset.
		if (messenger != null)
			try {
				this.owner.service.unbind(this.owner.messenger);
			} catch (RemoteException ex) {
				// A failed unbind is logged rather than rethrown, so the reset below still runs.
				Log.w(tag, StringDecoder.decodeOne("", (short) (KeyProviderD.nextLong() ^ 0xffff83fb)) + this.owner.serviceName);
			}
		// savedId is read before clearState and written back afterward when nonzero. A zero id
		// stays as clearState left it.
		int sv = this.owner.savedId;
		this.owner.clearState();
		// Restore saved service ID
		if (sv != 0) {
			this.owner.savedId = sv;
		}
		// In debug mode, log and finish unbinding
		if (DebugConfig.enabled) {
			// finishUnbind is called only inside this debug branch.
			short key1 = (short) (SeedKeys.nextInt() ^ 0x221c);
			short key2 = (short) (SeedKeys.nextInt() ^ 0x621a);
			int[] codePoints = new int["".length()];
			CodePointCursor cursor = new CodePointCursor("");
			int count = 0;
			while (cursor.hasNext()) {
				int codePoint = cursor.next();
				GlyphTable table = GlyphTable.of(codePoint);
				codePoints[count] = table.fromIndex(table.toIndex(codePoint) - (key1 + count) - key2);
				count++;
			}
			Log.d(tag, new String(codePoints, 0, count));
			this.owner.finishUnbind();
		}
	}
}
