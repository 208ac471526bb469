package app.core;

import android.os.AsyncTask;
import android.os.Build;

public class CredentialTask extends AsyncTask<Void, Void, ParseOutcome> {
    public final CharDispatcher dispatcher;
    public final RequestData request;
    public final char[] password;
    private String firstValue;
    private String secondValue;
    private boolean credentialsValid;


    public CredentialTask(CharDispatcher dispatcher, RequestData request, char[] password) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.password = password;
    }

    @Override
    public ParseOutcome doInBackground(Void... params) {
        long sessId = KeyVault.getInstance().getTimestamp();


        ParseOutcome response = dispatcher.dispatch(request.getFirstStep(), null);
        if (response.isError()) {
            KeyVault.getInstance().releaseSession(sessId);
            firstValue = response.getTitle();
            secondValue = response.getMessage();
            return response;
        }
        AuthCallback cb = response.getCallback();

        short key1 = (short) (KeyProviderD.seed() ^ 0xffff9321);
        short key2 = (short) (KeyProviderD.seed() ^ 0xffffe742);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codePoints[i] = mapper.fromOffset(key1 + i + mapper.toOffset(codePoint) + key2);
            i++;
        }
        String username = cb.getValue(new String(codePoints, 0, i));

        short key3 = (short) (SeedKeys.seed() ^ 0x45e9);
        int[] codePoints1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int i1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codePoints1[i1] = mapper.fromOffset(key3 + i1 + mapper.toOffset(codePoint));
            i1++;
        }
        String password1 = cb.getValue(new String(codePoints1, 0, i1));

        String token = cb.getValue(StringDecoder.unmaskWithKeys("",
                (short) (KeyProvider.seed() ^ 0x7d1f), (short) (KeyProvider.seed() ^ 0x36e6)));
        byte[] authKey = null;
        if (Build.VERSION.SDK_INT >= 23) {
            new BiometricKeyManager().generateKeyIfAbsent();
            String pubKeyStr = new BiometricKeyManager().getPublicKeyPem();
            if(pubKeyStr != null) {
                authKey = Base64Util.decode(pubKeyStr.getBytes());
                StringBuilder builder = new StringBuilder();
                short key4 = (short) (KeySourceD.seed() ^ 0xffffb811);
                int[] codePoints2 = new int["".length()];
                CodePointReader reader2 = new CodePointReader("");
                int i2 = 0;
                while (reader2.hasNext()) {
                    int codePoint = reader2.next();
                    CharMapper mapper = CharMapper.forCodePoint(codePoint);
                    codePoints2[i2] = mapper.fromOffset(mapper.toOffset(codePoint) - (key4 + key4 + key4 + i2));
                    i2++;
                }
                Logger2.log(builder.append(new String(codePoints2, 0, i2)).append(Base64Util.encodeToString(authKey)).toString());
            }
        }
        byte[] keyBlob = KeyVault.getInstance().wrapKey(sessId, authKey);
        ParamMap p = ParamMap.parse(new String(keyBlob));
        ParseOutcome result2 = dispatcher.dispatch(request.getSecondStep(), p);
        if (result2.isError()) {
            firstValue = result2.getTitle();
            secondValue = result2.getMessage();
        } else {
            credentialsValid = KeyVault.getInstance().checkCredentials(sessId, username, password1, AppController.getInstance().getToken(), token, password);
            if (!credentialsValid) {
                firstValue = FallbackLabels.INVALID_CREDENTIALS.first;
                secondValue = FallbackLabels.INVALID_CREDENTIALS.second;
            }
        }
        KeyVault.getInstance().releaseSession(sessId);
        return result2;
    }

    @Override
    public void onPostExecute(ParseOutcome outcome) {
        HttpClient.verify(outcome.getTitle());
        TaskRegistry.unregister(this);
        if (!outcome.isError() && credentialsValid) {
            request.onSuccess(outcome.getResult(), outcome.getCallback());
        } else {
            request.onFailure(outcome.getError(), outcome.getCallback(), firstValue, secondValue);
        }
    }
}
