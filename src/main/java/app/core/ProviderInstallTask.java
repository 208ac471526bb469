/*
 * Runs the provider installer off the main thread and reports the outcome to a listener on the
 * main thread. doInBackground turns the installer's exceptions into an integer code, with 0
 * meaning success. onPostExecute then calls either the success callback or the failure callback
 * with a resolution intent.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * An {@link AsyncTask} that installs the provider in the background and reports
 * the outcome to the given {@link ProviderInstallListener}.
 */
public final class ProviderInstallTask extends AsyncTask<Void, Void, Integer>
{
  // Context passed to the installer.
  private Context context;
  // Receives the success or failure result.
  private ProviderInstallListener listener;

  public ProviderInstallTask(Context context, ProviderInstallListener listener)
  {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public final Integer doInBackground(Void... params)
  {
    try
    {
      ProviderInstaller.install(context);
    }
    catch(ResolvableException e)
    {
      // The two exception types expose their code differently. Any other exception propagates out
      // of doInBackground.
      return e.getErrorCode();
    }
    catch(ErrorCodeException e)
    {
      return e.code;
    }
    return 0;
  }

  @Override
  public final void onPostExecute(Integer errorCode)
  {
    // 0 is success; any other code takes the failure path below.
    if (errorCode == 0)
    {
      listener.onProviderInstalled();
      return;
    }

    // On failure, the installer's failure report runs first, then the intent is built and passed
    // to the listener along with the code.
    ProviderInstaller.reportFailure();

    // The string passed to buildResolutionIntent is built code point by code point from a key and
    // an offset derived from SeedCounter.
    short key = (short) (SeedCounter.value() ^ 0xffff9bd7);
    short offset = (short) (SeedCounter.value() ^ 0xffff80db);
    int[] codes = new int["*\"".length()];
    CodePointReader reader = new CodePointReader("*\"");
    int count = 0;
    while (reader.hasNext())
    {
      int codePoint = reader.next();
      CharMapper mapper = CharMapper.of(codePoint);
      codes[count] = mapper.fromValue(key + count + mapper.toValue(codePoint) + offset);
      count++;
    }
    Intent errorIntent = ServiceAvailability.buildResolutionIntent(
      context, errorCode, new String(codes, 0, count));
    listener.onProviderInstallFailed(errorCode, errorIntent);
  }
}
