/*
 * Holds an optional Context3 session next to the entries inherited from EntryContainer, and gives
 * each clone its own copy of that session. hasMatchingHeader finds one entry by a decoded name and
 * compares its value, ignoring case, with a decoded constant. A missing entry yields false.
 */
package app.core;

public abstract class AbstractSessionHolder extends EntryContainer implements UpgradeAware {
    private Context3 session;

    @Override // app.core.UpgradeAware
    public void setSession(Context3 session) {
        this.session = session;
    }

    @Override // app.core.UpgradeAware
    public Context3 getSession() {
        return this.session;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the session reference as it is. Replacing it with Sessions.copy keeps
        // the clone from sharing the original's session object. A null session stays null in the
        // clone.
        AbstractSessionHolder sessionHolder = (AbstractSessionHolder) super.clone();
        Context3 session = this.session;
        if (session != null) {
            sessionHolder.session = Sessions.copy(session);
        }
        return sessionHolder;
    }

    @Override
    public boolean hasMatchingHeader() {
        TokenSource entry = getEntry(StringCodec.decode("", (short) (KeyBase.base() ^ 0xffffc7b6)));
        if (entry != null) {
            String value = entry.getValue();
            if (StringCodec.decodePair("", (short) (KeyOffset.offset() ^ 0x5f4e), (short) (KeyOffset.offset() ^ 0x3bb0)).equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
