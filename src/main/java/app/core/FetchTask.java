/*
 * Background task that reads an endpoint from a configuration property, runs one request batch
 * against it through RequestClient and returns the response, converted to a map, as a string.
 * doInBackground runs fetchData on a worker thread. On a failure the error is logged and the
 * result is the text of an empty map.
 */
package app.core;

import android.os.AsyncTask;

import com.cyterex.android.apps.colleagueapp.CIConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FetchTask extends AsyncTask<String, String, String> {

  /**
   * Log tag built at class load by StringDecoder from key-derived seeds.
   */
  private static final String TAG = StringDecoder.decodeWithSeeds("", (short) (0xFFFF850F ^ KeyProviderD.key()), (short) (KeyProviderD.key() ^ 0xFFFFC325));

  private String fetchData(final String api) {
    Map<?, ?> properties = new HashMap<>();
    CIConfig instance = CIConfig.getInstance();
    String str = "";
    // The endpoint comes from the configuration singleton, looked up under a property name that
    // StringDecoder builds.
    String valuefromProperty = instance.getValuefromProperty(StringDecoder.Text(str, (short) (KeyProviderD.key() ^ 0xFFFF919A)));
    try {
      RequestClient client = new RequestClient();
      Batch batch = client.newBatch();
      batch.setEndpoint(valuefromProperty);
      batch.setEnabled(true);
      // The result replaces the initial empty map only when both execute and toMap succeed.
      properties = client.execute(batch, CallOptions.defaults()).toMap();
    }
    catch (IOException e) {
      StringBuilder sb = new StringBuilder();
      short s = (short) (KeyProvider.key() ^ 0x378A);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
        int shiftFor = forCodePoint.shiftFor(codePoint);
        // Each code point of the log prefix is rebuilt by subtracting a key-derived value plus its
        // index from the decoder's shift.
        codePoints[i] = forCodePoint.transform(shiftFor - (s + i));
        i++;
      }
      Logger3.logErrorMessage(sb.append(new String(codePoints, 0, i)).append(e.getMessage()).toString());
    } catch (Exception e) {
      StringBuilder sb2 = new StringBuilder();
      short s = (short) (KeyProviderSource.key() ^ 0xFFFF9E9B);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
        // Same rebuilding as above, but the key-derived value is added twice along with the index
        // and the shift.
        codePoints[i] = forCodePoint.transform(s + s + i + forCodePoint.shiftFor(codePoint));
        i++;
      }
      Logger3.logErrorMessage(sb2.append(new String(codePoints, 0, i)).append(e.getMessage()).toString());
    }
		// After a failure this is the text of an empty HashMap, "{}".
		return properties.toString();
  }

  @Override
  public String doInBackground(String... strings) {
    // Only the first argument is read, so calling execute with no arguments throws
    // ArrayIndexOutOfBoundsException.
    String api = strings[0];
    String response = fetchData(api);
    return response;
  }

  @Override
  public void onPostExecute(String s) {
    super.onPostExecute(s);
  }
}
