/*
 * Loads a document in the background and shows it in the opener's PDF view. onPreExecute fades the
 * progress holder in, and doInBackground fetches the stream named by the first argument through
 * Sender. onPostExecute, on the UI thread, fades the holder out and either loads the stream or,
 * when it is null, shows a toast, restores the saved orientation and dismisses the opener.
 * Exceptions in the background or in post-processing are saved as crash reports instead of being
 * thrown.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import java.io.InputStream;

public class DocumentLoadTask extends AsyncTask<String, Integer, InputStream> {
    public final DocumentOpener fragment;

    public DocumentLoadTask(DocumentOpener documentOpener, Marker marker) {
        this(documentOpener);
    }

    private DocumentLoadTask(DocumentOpener documentOpener) {
        this.fragment = documentOpener;
    }

    /**
     * Only strArr[0] is read, so execute needs at least one argument. Any exception, including a
     * missing argument, becomes a crash report and a null result, which onPostExecute treats as
     * failure.
     */
    @Override
    public InputStream doInBackground(String... strArr) {
        try {
            DefaultBuffer defaultBuffer = new DefaultBuffer();
            Sender sender = new Sender();
            defaultBuffer.setSource(strArr[0]);
            return sender.send(defaultBuffer, RequestDefaults.instance());
        } catch (Exception e) {
            new CrashReporter(DeviceStatusManager.getAppConfig(), Thread.getDefaultUncaughtExceptionHandler()).saveCrashReport(e);
            return null;
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Fades the holder from transparent to opaque over 200 ms; visibility 0 is View.VISIBLE.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200L);
        this.fragment.progressHolder.setAnimation(alphaAnimation);
        this.fragment.progressHolder.setVisibility(0);
    }

    @Override
    public void onPostExecute(InputStream inputStream) {
        Exception failure;
        // Exceptions from either try block jump past the normal returns to the logging and
        // crash-report code after this block; the success paths return before reaching it.
        failed:
        {
            Activity activity;
            try {
                super.onPostExecute(inputStream);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(200L);
                this.fragment.progressHolder.setAnimation(alphaAnimation);
                // 8 is View.GONE, so the holder stops taking layout space once faded out.
                this.fragment.progressHolder.setVisibility(8);
                // A null stream means doInBackground failed, so the toast-and-dismiss path runs
                // instead of loading.
                if (inputStream != null) {
                    DocumentOpener.getPdfView(this.fragment).loadDocument(inputStream);
                    return;
                }
                activity = this.fragment.getActivity();
            } catch (Exception e) {
                failure = e;
                break failed;
            }
            String message = StringDecoder.decode("", (short) (KeySourceD.key() ^ (-4565)));
            try {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, message, 1).show();
                // The orientation saved by the opener is restored before the opener is dismissed.
                this.fragment.getActivity().setRequestedOrientation(DocumentOpener.getSavedOrientation(this.fragment));
                this.fragment.dismiss();
                return;
            } catch (Exception e) {
                failure = e;
            }
        }
        short key = (short) (KeyProvider.key() ^ 21797);
        short key2 = (short) (KeyProvider.key() ^ 24163);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(codePoint) - (key + i) + key2);
            i++;
        }
        Logger3.log(new String(iArr, 0, i), failure, new Object[0]);
        new CrashReporter(DeviceStatusManager.getAppConfig(), Thread.getDefaultUncaughtExceptionHandler()).saveCrashReport(failure);
    }
}
