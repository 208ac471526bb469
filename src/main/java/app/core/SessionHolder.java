package app.core;

import android.os.Build;

public final class SessionHolder {

    public static void logout( SessionHolder instance ) {
        instance.clearSession();
    }

    private void clearSession(){

        RequestBuilder2.setCurrent(null);

        String userkey = AppController.getInstance().getToken();

        if(userkey != null)
            new SecurePreferences(
                    Account2.getContext(), userkey ).edit().clear().apply();
        KeyVault.getInstance().resetEngine();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            new BiometricKeyManager().deleteKeyEntries();
        KeyVault.getInstance().wipe();

        DeviceId.clear();
        AppConfig.release();
        SecurePreferences.wipeKeyBytes();
        ResourceCache.cleanStaleFiles();
    }

    public void authenticate(SyncListener listener, char[] password){
        Config configCd = AppController.getInstance().getConfig().getCurrent();
        String configUrl = configCd.getUrl();
        String userAgent = configCd.getUserAgent();

        if(null != listener) {
            if(null != password) {
                short s = (short) (SeedKeys.key() ^ 0x145d);
                int[] codes = new int["".length()];
                CodePointScanner scanner = new CodePointScanner("");
                int i = 0;
                while (scanner.hasNext()) {
                    int codePoint = scanner.next();
                    GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                    codes[i] = mapper.encode(mapper.decode(codePoint) - (s + s + i));
                    i++;
                }
                Logger2.log(new String(codes, 0, i));
                SyncTask authTask = new SyncTask( this, listener,userAgent, configUrl, password);
                TaskRegistry.register(authTask.execute(new Void[0]));
            }
            else
                throw new IllegalArgumentException(StringDecoder.decodePair("", (short) (KeyProviderD.key() ^ 0xffffdf04), (short) (KeyProviderD.key() ^ 0xffffd130)));
        }
        else {
            short s = (short) (SeedKeys.key() ^ 0x723b);
            short s1 = (short) (SeedKeys.key() ^ 0x335c);
            int[] codes = new int["".length()];
            CodePointScanner scanner = new CodePointScanner("");
            int i = 0;
            while (scanner.hasNext()) {
                int codePoint = scanner.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[i] = mapper.encode(s + i + mapper.decode(codePoint) + s1);
                i++;
            }
            throw new IllegalArgumentException(new String(codes, 0, i));
        }
    }
}
