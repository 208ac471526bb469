/*
 * Verifies a password for a domain against the key vault, using the controller's current device
 * key and token. It also deletes cached resource pairs for a list of items. The static methods
 * expose the private ones to code holding an instance. verifyAsync passes the same inputs to a
 * ServerRequestTask, which is registered once started.
 */
package app.core;

import java.util.HashMap;

public class PasswordChecker {
    public static void clearEntriesOf(PasswordChecker checker, ItemList2 filesList) {
        checker.clearEntries(filesList);
    }

    private boolean verifyPassword(String domain, char[] password) {
        boolean verified;
        String deviceKey = AppController.getInstance().getDeviceKey();
        String authId = AppController.getInstance().getToken();
        // The byte copy of the password is wiped after the vault check returns; the caller's char
        // array is not touched here.
        byte[] passwordBytes = ArrayScrubber.toBytes(password);
        verified = KeyVault.getInstance().verifyStrings(domain, deviceKey, authId, passwordBytes);
        ArrayScrubber.wipe(passwordBytes);
        return verified;
    }

    public static boolean checkPassword(PasswordChecker checker, String domain, char[] password) {
        return checker.verifyPassword(domain, password);
    }

    private void clearEntries(ItemList2 filesList) {
        // A null list does nothing; otherwise each item's cache pair is deleted in list order.
        if (filesList != null) {
            for (int i = 0; i < filesList.size(); i++) {
                ResourceCache.deleteCachePair(filesList.get(i));
            }
        }
    }

    public void verifyAsync(char[] password, String domain, HashMap<String, String> params, VerificationCallback callBack) {
        TaskRegistry.register(new ServerRequestTask(this, params, domain, password, callBack).execute(new Void[0]));
    }
}
