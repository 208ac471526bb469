/*
 * Central singleton controller for an Android client. The static initialize builds the one
 * AppController after a permission check, installs a process-wide cookie manager, and passes the
 * app's first signing certificate to KeyVault.init. It also logs device and endpoint details and
 * records per-step durations in the shared timings map. Once instance is set, callers reach it
 * through getInstance and use methods that log a labelled trace through log() and then hand the
 * work to KeyVault, AppConfig, SecureStore or a newly created task object. The request methods
 * build a SealRequest from a target, the config's signer bytes, KeyVault's shared key and a data
 * map, and run it through RequestExecutor, either blocking or with a callback; verifyAndReport and
 * handleBiometricAuth go ahead only when getSecurityWarnings is empty. wipeSession and shutdown
 * tear state down in a fixed order and null the instance, after which initialize may run again.
 */
package app.core;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Pair;

import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Objects are built only by the private constructor called from initialize, so at most one
 * instance is published through the static instance field at a time. Per-object state is the final
 * config plus three listener slots; instance and timings are static and so outlive a shutdown.
 */
public class AppController
{
  /**
   * Class simple name, "AppController". log() puts it in front of every message, and several
   * warning texts built below also start with it.
   */
  private static final String logTag
          = AppController.class.getSimpleName();

  /**
   * Null until initialize reaches its publishing step, and null again after shutdown.
   * isInitialized, getInstance and peekInstance all read this one field, so a caller that gets
   * null has to run initialize first.
   */
  private static AppController instance
          = null;
  /**
   * Label-to-milliseconds map written by initCookieManager and initialize and handed out as the
   * live object by getTimings. shutdown does not touch it, so entries from an earlier initialize
   * remain, and a later run replaces values under the same labels through put.
   */
  public static Map<String,Long> timings
          = new HashMap<String,Long>();

  /**
   * Receives onContainerV4Wipe as the last step of wipeSession. Nothing in this class resets it,
   * so it stays set on this object across shutdown.
   */
  private WipeListener wipeListener;
  /**
   * Stored by setStatusCallback and returned by getStatusCallback; no method in this class invokes
   * it.
   */
  private StatusCallback statusCallback;
  /**
   * wipeSession calls setDone(true) on it and shutdown calls onClosed() on it, so a wipe reaches
   * it twice. Both calls are skipped while the field is null.
   */
  private SessionListener sessionListener;
  /**
   * Supplies the endpoint Config, credentials, session and lock state that logDeviceInfo prints,
   * and the signer that every SealRequest is built with. It is fixed for the life of the object.
   */
  private final Account2 config;

  /**
   * Runs only from initialize. The permission check comes before the field assignment, so a
   * missing permission aborts construction and initialize leaves instance null.
   */
  private AppController(Account2 config) {
    // checkSelfPermission returns PERMISSION_GRANTED, which is 0, when the permission is held and
    // -1 when it is denied, so any non-zero result rejects. Each (short) cast keeps only the low
    // 16 bits of the XOR. If KeySeed.get() returned 1, then 1 ^ 0xffffc0c5 leaves 0xc0c4, read as
    // the short -16188, so the 0xffff upper half of the mask has no effect.
    if (ActivityCompat.checkSelfPermission(Account2.getContext(),
            StringDecoder.decodePair("",
            (short) (KeySeed.get() ^ 0xffffc0c5), (short) (KeySeed.get() ^ 0xffffaa4c))) != 0) {
      // The exception leaves initialize unchanged. No cleanup is needed, because only log lines
      // have been written at this point.
      throw new IllegalStateException(StringDecoder.decodeKeyed("",
              (short) (MaskSeed.get() ^ 0xffffba7d), (short) (MaskSeed.get() ^ 0xffffe72e)));
    }

    this.config = config;
  }

  /**
   * Concatenates with no separator, so log("x") emits "AppControllerx"; callers put any spacing
   * into their own label text.
   */
  public static void log(String message) {
    Log2.info(logTag + message);
  }

  /**
   * Returns null before initialize finishes and after shutdown, so callers that act on the result
   * must check it.
   */
  public static AppController getInstance() {
    return instance;
  }

  /**
   * Reads the same field as getInstance and gives the same result; neither method creates an
   * instance.
   */
  public static AppController peekInstance() {
    return instance;
  }

  /**
   * Hands config and the listener to a StartupTask and returns right after execute. This method
   * neither sets instance nor reports anything, so the outcome reaches callbackListener only
   * through that task.
   */
  public static void startAsync(Account2 config, StartupCallback callbackListener) {
    StartupTask task = new StartupTask(config, callbackListener);
    task.execute(new Void[0]);
  }

  /**
   * Runs once per initialize, right after construction. It replaces the JVM-wide default
   * CookieHandler, so every HttpURLConnection in the process shares this store, and clearCookies
   * later finds it through CookieHandler.getDefault.
   */
  private void initCookieManager() {
    long timeStart = System.currentTimeMillis();

    CookieManager cookieManager = new CookieManager();
    // ACCEPT_ALL stores cookies from any host. A plain new CookieManager would otherwise use
    // ACCEPT_ORIGINAL_SERVER and keep only cookies from the origin server.
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    CookieHandler.setDefault(cookieManager);

    // The duration is taken before the label is built, so the loop below is not counted in the
    // recorded time.
    long timeDuration = System.currentTimeMillis() - timeStart;
    // Seed for the label loop. As elsewhere, the short cast keeps the low 16 bits of the XOR,
    // giving a signed value in -32768..32767.
    short seed = (short) (MaskSeed.get() ^ 0xffffec13);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    // Walks the label text one code point at a time. CharCodec.of picks a codec for each code
    // point; that codec maps the code point to a number, the number is shifted, and the codec maps
    // it back. count is both the output index and part of the shift, so equal input characters at
    // different positions come out different.
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      // The shorts are promoted to int before the sum, so 3*seed + count cannot wrap at 16 bits.
      // For example, with seed 10 the code point at index 2 gets 10+10+10+2 = 32 added to its
      // codec value before fromValue turns it back into a character.
      chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    // Stores the cookie-setup time under the label; put replaces any value left from an earlier
    // run.
    timings.put(new String(chars, 0, count), Long.valueOf(timeDuration));
    // Logs the same duration in milliseconds after a fixed label.
    log(StringDecoder.decodeSingle("", (short) (ShiftSeed.get() ^ 0x2e7)) + timeDuration);
  }

  public static boolean isInitialized() {
    return instance != null;
  }

  /**
   * Static helper that logs three directories: the external storage root, the app's external files
   * directory (only when the mounted-state check passes) and the internal files directory. Each is
   * logged in its toString, absolute and plain path forms, between an opening and a closing log
   * line.
   */
  private static void logStoragePaths() {
    log(StringDecoder.decodeText("", (short) (MaskSeed.get() ^ 0xffffe2e5)));

    // The try covers every storage call, so an exception from any of them is logged and the method
    // still reaches the closing log line.
    try {
      Context context = Account2.getContext();

      short seed = (short) (ShiftSeed.get() ^ 0x1df2);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        // Variant of the label loop that subtracts instead of adding: each value loses 2*seed +
        // index, for example 2*seed + 3 at index 3.
        chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + count));
        count++;
      }
      log(new String(chars, 0, count));

      // One File is rendered three ways. File.toString returns getPath, so the first and third
      // renderings match; getAbsolutePath differs from them only for a relative path.
      File externalDir = Environment.getExternalStorageDirectory();
      String externalDirString = externalDir.toString();
      log(new StringBuilder().append(StringDecoder.decodePair("", (short) (PadSeed.get() ^ 0x1de2),
              (short) (PadSeed.get() ^ 0x28ef))).append(externalDirString).toString());

      String externalAbsolutePath = externalDir.getAbsolutePath();
      log(new StringBuilder().append(StringDecoder.decodeKeyed("",
              (short) (MaskSeed.get() ^ 0xffffbde7), (short) (MaskSeed.get() ^ 0xffff9c94)))
              .append(externalAbsolutePath).toString());

      String externalPath = externalDir.getPath();
      short seed1 = (short) (MaskSeed.get() ^ 0xffffe57b);
      int[] chars1 = new int["".length()];
      CodePointReader reader1 = new CodePointReader("");
      int count1 = 0;
      while (reader1.hasNext()) {
        int codePoint = reader1.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint));
        count1++;
      }
      log(new StringBuilder().append(new String(chars1, 0, count1)).append(externalPath).toString());

      // The expected state text is decoded first and equals is called on it. A null from
      // Environment.getExternalStorageState therefore gives false rather than a
      // NullPointerException.
      String mountedState = StringDecoder.decodeDual("", (short) (MaskSeed.get() ^ 0xffffcaae),
              (short) (MaskSeed.get() ^ 0xffffcbdc));
      // The app-specific external directory lines are logged only when the state matches;
      // otherwise the method goes straight on to the internal directory.
      if (mountedState.equals(Environment.getExternalStorageState())) {
        log(StringDecoder.decodeValue("", (short) (PadSeed.get() ^ 0x669c)));

        // getExternalFilesDir(null) asks for the root of the app's own external files directory
        // and is called again for each rendering. A null return raises NullPointerException on the
        // chained call, and the surrounding catch logs it.
        String absolutePath = context.getExternalFilesDir(null).getAbsolutePath();
        short seed2 = (short) (ShiftSeed.get() ^ 0x1d7f);
        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
          int codePoint = reader2.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars2[count2] = codec.fromValue(seed2 + seed2 + count2 + codec.toValue(codePoint));
          count2++;
        }
        log(new StringBuilder().append(new String(chars2, 0, count2)).append(absolutePath).toString());

        String path = context.getExternalFilesDir(null).getPath();
        short seed3 = (short) (KeySeed.get() ^ 0xfffff79b);
        int[] chars3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int count3 = 0;
        while (reader3.hasNext()) {
          int codePoint = reader3.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars3[count3] = codec.fromValue(codec.toValue(codePoint) - (seed3 + count3));
          count3++;
        }
        log(new StringBuilder().append(new String(chars3, 0, count3)).append(path).toString());

        String string = context.getExternalFilesDir(null).toString();
        short seed4 = (short) (ShiftSeed.get() ^ 0x980);
        short offset4 = (short) (ShiftSeed.get() ^ 0x4f18);
        int[] chars4 = new int["".length()];
        CodePointReader reader4 = new CodePointReader("");
        int count4 = 0;
        while (reader4.hasNext()) {
          int codePoint = reader4.next();
          CharCodec codec = CharCodec.of(codePoint);
          // Offset variant: each value gains seed + index and then loses the second constant.
          // Index 0 is therefore shifted by seed4 - offset4, and each later index by one more.
          chars4[count4] = codec.fromValue(seed4 + count4 + codec.toValue(codePoint) - offset4);
          count4++;
        }
        log(new StringBuilder().append(new String(chars4, 0, count4)).append(string).toString());
      }

      short seed5 = (short) (MaskSeed.get() ^ 0xffffca05);
      int[] chars5 = new int["".length()];
      CodePointReader reader5 = new CodePointReader("");
      int count5 = 0;
      while (reader5.hasNext()) {
        int codePoint = reader5.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars5[count5] = codec.fromValue(seed5 + seed5 + seed5 + count5 + codec.toValue(codePoint));
        count5++;
      }
      log(new String(chars5, 0, count5));

      // The internal files directory lines are logged whatever the external storage state is.
      String internalDirAbsolutePath = context.getFilesDir().getAbsolutePath();
      log(new StringBuilder().append(StringDecoder.decodeSingle("", (short) (KeySeed.get() ^ 0xffffa0ad)))
              .append(internalDirAbsolutePath).toString());

      String internalDirPath = context.getFilesDir().getPath();
      short seed6 = (short) (KeySeed.get() ^ 0xffffac6b);
      short offset6 = (short) (KeySeed.get() ^ 0xffff8a52);
      int[] chars6 = new int["".length()];
      CodePointReader reader6 = new CodePointReader("");
      int count6 = 0;
      while (reader6.hasNext()) {
        int codePoint = reader6.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars6[count6] = codec.fromValue(codec.toValue(codePoint) - (seed6 + count6) + offset6);
        count6++;
      }
      log(new StringBuilder().append(new String(chars6, 0, count6)).append(internalDirPath).toString());

      String internalDirString = context.getFilesDir().toString();
      short seed7 = (short) (PadSeed.get() ^ 0x7ef3);
      short offset7 = (short) (PadSeed.get() ^ 0x7cd7);
      int[] chars7 = new int["".length()];
      CodePointReader reader7 = new CodePointReader("");
      int count7 = 0;
      while (reader7.hasNext()) {
        int codePoint = reader7.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars7[count7] = codec.fromValue(seed7 + count7 + codec.toValue(codePoint) + offset7);
        count7++;
      }
      log(new StringBuilder().append(new String(chars7, 0, count7)).append(internalDirString).toString());
    }  catch (Exception e) {
      // Only the exception's toString (class name and message) is logged; the stack trace is not
      // kept.
      log(logTag + StringDecoder.decodeLabel("", (short) (PadSeed.get() ^ 0x6123)) + e.toString());
    }

    // Closing line. It sits outside the try, so it is logged on both the normal and the failure
    // path.
    short seed = (short) (ShiftSeed.get() ^ 0x3deb);
    short offset = (short) (ShiftSeed.get() ^ 0x1573);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) - offset);
      count++;
    }
    log(new String(chars, 0, count));
  }


    /**
     * Called by initialize after KeyVault.init and before instance is assigned, so nothing it
     * reaches may rely on getInstance. It prints the endpoint fields, user identity, process
     * architecture, credential details, session id, and the lock and enabled state from config.
     */
    private void logDeviceInfo()
    {
        log(StringDecoder.decodeLabel("", (short) (PadSeed.get() ^ 0xfd4)));
        log(StringDecoder.decodeDual("", (short) (ShiftSeed.get() ^ 0x928), (short) (ShiftSeed.get() ^ 0x4e57)));

        // getConfig returns the final field, so this local and the field are the same object.
        Account2 config = getConfig();
        Config endpoint = config.getConfig();
        // credentials may be null. No field of it is read before the null check where the offline
        // line is built.
        ClientConfig credentials = endpoint.getCredentials();

        log(StringDecoder.decodeValue("", (short) (ShiftSeed.get() ^ 0x3f82)));
        log(StringDecoder.decodeString("", (short) (ShiftSeed.get() ^ 0x2a27)));

        short seed = (short) (KeySeed.get() ^ 0xfffff8be);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count));
            count++;
        }
        // getUserIdentity() must be non-null here because toString() is called on it. The endpoint
        // values logged below go through StringBuilder or string concatenation, which write a null
        // as "null".
        log(new StringBuilder().append(new String(chars, 0, count)).append(config.getUserIdentity().toString()).toString());

        log(StringDecoder.decodeSeeded("", (short) (ShiftSeed.get() ^ 0x3388), (short) (ShiftSeed.get() ^ 0x186d))
                + endpoint.getUrl());

        short seed1 = (short) (KeySeed.get() ^ 0xffffd50c);
        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars1[count1] = codec.fromValue(seed1 + seed1 + seed1 + count1 + codec.toValue(codePoint));
            count1++;
        }
        log(new StringBuilder().append(new String(chars1, 0, count1)).append(endpoint.getHost()).toString());

        short seed2 = (short) (MaskSeed.get() ^ 0xffffcac1);
        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars2[count2] = codec.fromValue(codec.toValue(codePoint) - (seed2 + seed2 + count2));
            count2++;
        }
        log(new StringBuilder().append(new String(chars2, 0, count2)).append(endpoint.getPath()).toString());

        log(StringDecoder.decodePair("", (short) (MaskSeed.get() ^ 0xffffd123),
                (short) (MaskSeed.get() ^ 0xffffa3c2)) + endpoint.getBody());

        short seed3 = (short) (MaskSeed.get() ^ 0xffff9ca6);
        short offset3 = (short) (MaskSeed.get() ^ 0xffffd0b0);
        int[] chars3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int count3 = 0;
        while (reader3.hasNext()) {
            int codePoint = reader3.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars3[count3] = codec.fromValue(seed3 + count3 + codec.toValue(codePoint) + offset3);
            count3++;
        }
        log(new StringBuilder().append(new String(chars3, 0, count3)).append(endpoint.getMethod()).toString());

        log(StringDecoder.decodeLabel("", (short) (ShiftSeed.get() ^ 0x5ae0)) + endpoint.getQuery());

        // Read once and compared with 23, the API level that added Process.is64Bit.
        int osVer = Build.VERSION.SDK_INT;
        short seed4 = (short) (PadSeed.get() ^ 0x163c);
        short offset4 = (short) (PadSeed.get() ^ 0x1669);
        int[] chars4 = new int["".length()];
        CodePointReader reader4 = new CodePointReader("");
        int count4 = 0;
        while (reader4.hasNext()) {
            int codePoint = reader4.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars4[count4] = codec.fromValue(codec.toValue(codePoint) - (seed4 + count4) - offset4);
            count4++;
        }
        // Shared prefix for the architecture line; both branches append it first.
        String architecturePrefix = new String(chars4, 0, count4);
        StringBuilder offlineArchitectureStringBuilder;
        String architecture;

        // Devices at API 23 or above report the process bitness. Older ones log one fixed label,
        // since is64Bit is not available there.
        if (osVer >= 23) {
            offlineArchitectureStringBuilder = new StringBuilder();
            offlineArchitectureStringBuilder.append(architecturePrefix);
            architecture = android.os.Process.is64Bit()
                    ? StringDecoder.decodeValue("", (short) (ShiftSeed.get() ^ 0x7e1))
                    : StringDecoder.decodeString("", (short) (KeySeed.get() ^ 0xffffc253));
        } else {
            offlineArchitectureStringBuilder = new StringBuilder();
            offlineArchitectureStringBuilder.append(architecturePrefix);
            short seed5 = (short) (ShiftSeed.get() ^ 0x62d0);
            int[] chars5 = new int["".length()];
            CodePointReader reader5 = new CodePointReader("");
            int count5 = 0;
            while (reader5.hasNext()) {
                int codePoint = reader5.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars5[count5] = codec.fromValue(codec.toValue(codePoint) - (seed5 + count5));
                count5++;
            }
            architecture = new String(chars5, 0, count5);
        }

        // Each path creates exactly one builder holding the prefix; this append adds the
        // architecture label that path chose.
        log(offlineArchitectureStringBuilder.append(architecture).toString());

        short seed6 = (short) (MaskSeed.get() ^ 0xffffa70b);
        short offset6 = (short) (MaskSeed.get() ^ 0xffffe562);
        int[] chars6 = new int["".length()];
        CodePointReader reader6 = new CodePointReader("");
        int count6 = 0;
        while (reader6.hasNext()) {
            int codePoint = reader6.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars6[count6] = codec.fromValue(seed6 + count6 + codec.toValue(codePoint) - offset6);
            count6++;
        }
        // These two texts are reused for the offline-token, locked and enabled lines, so changing
        // either alters all three outputs.
        String isOfflineTrue    = new String(chars6, 0, count6);
        String isOfflineFalse   = StringDecoder.decodeText("", (short) (PadSeed.get() ^ 0x1ea9));
        String isOffline;

        // Without credentials, no label, access key or token state is logged, and the offline line
        // is a single fixed text.
        if (credentials == null) {
            short seed7 = (short) (KeySeed.get() ^ 0xffffebb9);
            int[] chars7 = new int["".length()];
            CodePointReader reader7 = new CodePointReader("");
            int count7 = 0;
            while (reader7.hasNext()) {
                int codePoint = reader7.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars7[count7] = codec.fromValue(codec.toValue(codePoint) - (seed7 + seed7 + count7));
                count7++;
            }
            isOffline = new String(chars7, 0, count7);
        } else {
            // With credentials present, the label and the access key are logged before the token
            // check.
            log(StringDecoder.decodePair("",
                    (short) (PadSeed.get() ^ 0xa87), (short) (PadSeed.get() ^ 0x85d)) + credentials.getLabel());

            short seed7 = (short) (PadSeed.get() ^ 0x7e93);
            short offset7 = (short) (PadSeed.get() ^ 0x3547);
            int[] chars7 = new int["".length()];
            CodePointReader reader7 = new CodePointReader("");
            int count7 = 0;
            while (reader7.hasNext()) {
                int codePoint = reader7.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars7[count7] = codec.fromValue(seed7 + count7 + codec.toValue(codePoint) + offset7);
                count7++;
            }
            log(new StringBuilder().append(new String(chars7, 0, count7)).append(credentials.getAccessKey()).toString());

            // Only whether a token exists is reported, as the true or false text; the token value
            // is not logged.
            boolean hasOfflineToken = credentials.getToken() != null;
            short seed8 = (short) (KeySeed.get() ^ 0xffffc681);
            int[] chars8 = new int["".length()];
            CodePointReader reader8 = new CodePointReader("");
            int count8 = 0;
            while (reader8.hasNext()) {
                int codePoint = reader8.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars8[count8] = codec.fromValue(seed8 + count8 + codec.toValue(codePoint));
                count8++;
            }
            isOffline = new StringBuilder().append(new String(chars8, 0, count8))
                    .append(hasOfflineToken ? isOfflineTrue : isOfflineFalse).toString();
        }

        log(isOffline);

        // The session id sits between two decoded texts; a null id shows as "null" under string
        // concatenation.
        log(StringDecoder.decodeDual("", (short) (ShiftSeed.get() ^ 0xba), (short) (ShiftSeed.get() ^ 0x1622))
                + config.getSessionId()
                + StringDecoder.decodeValue("", (short) (PadSeed.get() ^ 0x71d2)));

        // isLocked is read here and again just below, so each of the two lines reflects the lock
        // state at the moment of its own call.
        log(new StringBuilder()
                .append(StringDecoder.decodeString("", (short) (KeySeed.get() ^ 0xffffc606)))
                .append(config.isLocked() ? isOfflineTrue : isOfflineFalse).toString());

        // The lock reason is logged only when the config is locked.
        if (config.isLocked()) {
            log(StringDecoder.decodeMessage("", (short) (KeySeed.get() ^ 0xffff8195)) + config.getLockReason());
        }

        short seed9 = (short) (ShiftSeed.get() ^ 0x16ff);
        short offset9 = (short) (ShiftSeed.get() ^ 0x3dc7);
        int[] chars9 = new int["".length()];
        CodePointReader reader9 = new CodePointReader("");
        int count9 = 0;
        while (reader9.hasNext()) {
            int codePoint = reader9.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars9[count9] = codec.fromValue(seed9 + count9 + codec.toValue(codePoint) - offset9);
            count9++;
        }
        // !isEnabled ? false-text : true-text is the same as isEnabled ? true-text : false-text,
        // so an enabled config logs the true text.
        log(new StringBuilder().append(new String(chars9, 0, count9))
                .append(!config.isEnabled() ? isOfflineFalse : isOfflineTrue).toString());
    }


  /**
   * Shared tail of sendPathRequest and the three-argument sendRequest. It logs the call and hands
   * the data map to an AsyncReporter built from receivedId, url and the callback, so results reach
   * callback rather than the caller.
   */
  private void requestWithFallbackLegacy(String url, HashMap<String,String> dataList, VerificationCallback callback, String receivedId) {
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeValue("", (short) (ShiftSeed.get() ^ 0x47f3))).append(url)
            .append(StringDecoder.decodeString("", (short) (MaskSeed.get() ^ 0xffffbc41)))
            .append(VerificationCallback.class.getSimpleName());
    short seed = (short) (PadSeed.get() ^ 0x17c6);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count));
      count++;
    }
    log(builder.append(new String(chars, 0, count)).append(receivedId)
            .append(StringDecoder.decodeSeeded("", (short) (MaskSeed.get() ^ 0xffffcbae),
            (short) (MaskSeed.get() ^ 0xffffa1be))).toString());

    AsyncReporter task = new AsyncReporter(receivedId, url, callback);
    // Cache-only mode has to be set before sendReport, because sendReport is the call that starts
    // the work.
    task.setCacheOnly(true);

    task.sendReport(dataList);
  }

  /**
   * Returns the live static map, not a copy. Callers see later writes, and their own changes
   * affect what initialize prints.
   */
  public static Map<String,Long> getTimings() {
    return timings;
  }

  /**
   * Steps in order: log, reject a second call, construct (permission check), install cookies,
   * ConfigRegistry.initialize, read the signing certificate, SecureStore.init, apply headers,
   * KeyVault.init, log device info, publish instance, call DeviceId, then record and print
   * timings. An exception before publishing leaves instance null, but cookie, registry and store
   * setup that already ran stays in place.
   */
  public static void initialize(Account2 config) {
    long timeStart = System.currentTimeMillis();

    log(StringDecoder.decodePair("", (short) (MaskSeed.get() ^ 0xffffb1c1), (short) (MaskSeed.get() ^ 0xffffa50c))
            + timeStart);
    log(StringDecoder.decodeKeyed("", (short) (MaskSeed.get() ^ 0xffffa7f3), (short) (MaskSeed.get() ^ 0xffff9d88))
            + Account2.class.getSimpleName() + StringDecoder.decodeLabel("", (short) (MaskSeed.get() ^ 0xffffb445)));
    log(StringDecoder.decodeDual("", (short) (PadSeed.get() ^ 0x5235), (short) (PadSeed.get() ^ 0x40f)) + logTag);

    // A second call while an instance exists throws after the three opening log lines and changes
    // nothing else. Call shutdown first to initialize again.
    if (isInitialized()) {
      throw new IllegalStateException(StringDecoder.decodeMessage("", (short) (KeySeed.get() ^ 0xffff8751)));
    }

    // Construction is the first step that can fail for a reason other than a repeated call; until
    // it succeeds only log lines have been written.
    AppController app = new AppController(config);
    // The new cookie handler is in place before ConfigRegistry and the key setup run.
    app.initCookieManager();

    ConfigRegistry.initialize();

    // Separate start time, so the signing-certificate timing covers only the package manager
    // lookup and the byte copy.
    long signatureStart = System.currentTimeMillis();
    String packageName = Account2.getContext().getPackageName();
    PackageManager manager = Account2.getContext().getPackageManager();

    Signature[] signatures = null;

    try {
      // API 28 (P) added GET_SIGNING_CERTIFICATES and SigningInfo; getApkContentsSigners returns
      // the certificates that sign the current APK contents. Older devices use the deprecated
      // GET_SIGNATURES flag and the signatures array.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        signatures = manager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
      } else {
        signatures = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
      }

    } catch (PackageManager.NameNotFoundException e) {
      // A missing package is only warned about here. signatures stays null, so the check below
      // then throws.
      StringBuilder builder = new StringBuilder().append(logTag)
              .append(StringDecoder.decodeValue("", (short) (PadSeed.get() ^ 0x5be8)))
              .append(e.getClass().getSimpleName());
      short seed = (short) (KeySeed.get() ^ 0xffff8bb0);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
        count++;
      }
      Log2.warn(builder.append(new String(chars, 0, count)).toString());
    }

    // A null array stops initialization with IllegalStateException after a warning, and instance
    // stays null.
    if (signatures == null) {
      Log2.warn(logTag + StringDecoder.decodeValue("", (short) (ShiftSeed.get() ^ 0x103d)));
      throw new IllegalStateException(StringDecoder.decodeString("", (short) (KeySeed.get() ^ 0xffffcd6d)));
    }

    // Only the first signer's encoded bytes go to KeyVault.init; when there are several signers,
    // the others are not used.
    byte[] certificateBytes = signatures[0].toByteArray();
    // Covers the package manager query and the byte copy.
    long timeDuration = System.currentTimeMillis() - signatureStart;

    short seed = (short) (ShiftSeed.get() ^ 0x457b);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count));
      count++;
    }
    // Recorded under its own label next to the cookie timing.
    timings.put(new String(chars, 0, count), Long.valueOf(timeDuration));

    short seed1 = (short) (KeySeed.get() ^ 0xffffada5);
    short offset1 = (short) (KeySeed.get() ^ 0xffffcb02);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint) - offset1);
      count1++;
    }
    log(new StringBuilder().append(new String(chars1, 0, count1)).append(timeDuration).toString());

    // SecureStore is initialized first, then the endpoint headers from config are applied, then
    // KeyVault receives the package name and certificate bytes. The KeyVault.getInstance calls
    // elsewhere in this class all come after this point in a normal start.
    SecureStore.init();

    HeaderPolicy.apply(config.getConfig().getHeaders());
    KeyVault.init(packageName, certificateBytes);
    // Device info is logged while instance is still null. An exception here leaves instance unset
    // even though SecureStore and KeyVault are already initialized.
    app.logDeviceInfo();
    // From here on isInitialized returns true, and a second initialize throws.
    instance = app;

    short seed2 = (short) (PadSeed.get() ^ 0x5723);
    int[] chars2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars2[count2] = codec.fromValue(seed2 + seed2 + seed2 + count2 + codec.toValue(codePoint));
      count2++;
    }
    log(new String(chars2, 0, count2));

    // The return value is discarded. The call is made during startup, and the time it finishes is
    // what gets logged and used for the total.
    DeviceId.get(Account2.getContext());

    // Absolute wall-clock time in milliseconds, logged as it is; the total below subtracts
    // timeStart from it.
    long timeDeviceId = System.currentTimeMillis();
    short seed3 = (short) (MaskSeed.get() ^ 0xffffa991);
    int[] chars3 = new int["".length()];
    CodePointReader reader3 = new CodePointReader("");
    int count3 = 0;
    while (reader3.hasNext()) {
      int codePoint = reader3.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars3[count3] = codec.fromValue(codec.toValue(codePoint) - (seed3 + seed3 + count3));
      count3++;
    }
    log(new StringBuilder().append(new String(chars3, 0, count3)).append(timeDeviceId).toString());

    // Total startup time. For example, timeStart 1000 and timeDeviceId 1450 give 450 ms; this
    // total includes the steps already timed separately.
    long totalDuration = timeDeviceId - timeStart;
    timings.put(StringDecoder.decodePair("", (short) (KeySeed.get() ^ 0xffffb1c5),
            (short) (KeySeed.get() ^ 0xffffc98c)), Long.valueOf(totalDuration));

    StringBuilder timeDeltaBuilder = new StringBuilder();
    short seed4 = (short) (ShiftSeed.get() ^ 0x2d97);
    short offset4 = (short) (ShiftSeed.get() ^ 0x1c0f);
    int[] chars4 = new int["".length()];
    CodePointReader reader4 = new CodePointReader("");
    int count4 = 0;
    while (reader4.hasNext()) {
      int codePoint = reader4.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars4[count4] = codec.fromValue(seed4 + count4 + codec.toValue(codePoint) + offset4);
      count4++;
    }
    timeDeltaBuilder.append(new String(chars4, 0, count4));
    timeDeltaBuilder.append(totalDuration);

    log(timeDeltaBuilder.toString());

    Map<String,Long> allTimings = timings;
    // Printed only when the map has entries. It also lists labels left by an earlier initialize,
    // since nothing in this class clears the map.
    if (allTimings != null && !allTimings.isEmpty()) {
      short seed5 = (short) (PadSeed.get() ^ 0x304d);
      int[] chars5 = new int["".length()];
      CodePointReader reader5 = new CodePointReader("");
      int count5 = 0;
      while (reader5.hasNext()) {
        int codePoint = reader5.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars5[count5] = codec.fromValue(seed5 + count5 + codec.toValue(codePoint));
        count5++;
      }
      log(new String(chars5, 0, count5));
      // HashMap iteration order is unspecified, so the timing lines may not appear in the order
      // they were recorded.
      for (Map.Entry<String,Long> entry : timings.entrySet()) {
        log(entry.getKey() + StringDecoder.decodeDual("", (short) (MaskSeed.get() ^ 0xffffffb7),
                (short) (MaskSeed.get() ^ 0xffff95b5)) + entry.getValue());
      }
    }
  }

  /**
   * Turns on StrictMode for the calling thread with every thread check and a log-only penalty, so
   * violations are written to the log without crashing.
   */
  private static void enableStrictMode() {
    StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
            .detectAll()
            .penaltyLog()
            .build();

    StrictMode.setThreadPolicy(threadPolicy);

    // The VM policy is set only on API 28 and up, where detectNonSdkApiUsage exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
              .detectNonSdkApiUsage()
              .detectAll()
              .penaltyLog()
              .build();

      StrictMode.setVmPolicy(vmPolicy);
    }
  }

  /**
   * Ready means the vault is not yet provisioned and the AppConfig level is exactly 100.
   */
  public boolean isReadyToUse() {
    log(StringDecoder.decodeSeeded("", (short) (PadSeed.get() ^ 0x7b1e), (short) (PadSeed.get() ^ 0x2336)));

    // isProvisioned logs and is evaluated first, and getLevel is read only when it returns false.
    // Level 100 with an unprovisioned vault gives true; level 99, or a provisioned vault, gives
    // false.
    return !isProvisioned() && AppConfig.getLevel() == 100;
  }

  /**
   * Blocking variant. path is the sealed request target and tag is the executor tag; the return
   * value is whatever RequestExecutor.runBlocking produces, so the caller waits for it.
   */
  public RequestResult sendRequestSync(String tag, String path, HashMap<String,String> dataList, CryptoContext cryptoContext, ClientConfig clientConfig) {
    String clientStamp;
    // clientStamp is used only in the log line. A null clientConfig is shown as a fixed label and
    // is still passed on as the executor listener.
    if (clientConfig == null) {
      short seed = (short) (ShiftSeed.get() ^ 0x5124);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
        count++;
      }
      clientStamp = new String(chars, 0, count);
    } else {
      clientStamp = clientConfig.toString();
    }

    // The log line lists the tag, path, crypto and callback type names and the client text, joined
    // by one separator.
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeMessage("", (short) (KeySeed.get() ^ 0xffffb9ab))).append(tag);
    String separator = StringDecoder.decodeSeeded("", (short) (MaskSeed.get() ^ 0xffffd3a0), (short) (MaskSeed.get() ^ 0xffffd4b0));
    StringBuilder builder1 = builder.append(separator).append(path)
            .append(StringDecoder.decodeText("", (short) (ShiftSeed.get() ^ 0x3c63)))
            .append(CryptoContext.class.getSimpleName()).append(separator)
            .append(VerificationCallback.class.getSimpleName()).append(separator).append(clientStamp);
    short seed = (short) (PadSeed.get() ^ 0x5ba2);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + count));
      count++;
    }
    log(builder1.append(new String(chars, 0, count)).toString());

    if (getConfig().getSigner() == null) {
      Log2.warn(StringDecoder.decodePair("",
              (short) (PadSeed.get() ^ 0x2c2d), (short) (PadSeed.get() ^ 0x24ff)));
    }

    // The signer's encoded text is turned into bytes with the platform default charset before it
    // goes into the request.
    byte[] signer = getConfig().getSigner().encodeSigner().getBytes();

    // The request is sealed with the signer bytes and KeyVault's static shared key; dataList is
    // passed as given.
    SealRequest request = new SealRequest(path, signer, KeyVault.getSharedKey(), dataList);
    // The caller's crypto context is used as it is. startRequest and sendLegacyRequest instead
    // build one from four nulls.
    request.setCryptoContext(cryptoContext);
    RequestExecutor executor = new RequestExecutor(request);
    executor.setTag(tag);
    executor.setListener(clientConfig);
    // runBlocking is what sets this method apart from the other request methods, which call
    // execute and report through a VerificationCallback.
    return executor.runBlocking();
  }

  /**
   * A new BiometricKeyManager is created on each call, and its canAuthenticate answer is returned
   * unchanged.
   */
  public boolean canUseBiometrics() {
    log(StringDecoder.decodeMessage("", (short) (MaskSeed.get() ^ 0xffffda40)));

    BiometricKeyManager biometricKeyManager = new BiometricKeyManager();
    return biometricKeyManager.canAuthenticate();
  }

  /**
   * Returns the Account2 given at construction; the request methods and logDeviceInfo read the
   * signer and endpoint through it.
   */
  public Account2 getConfig() {
      return config;
  }

  /**
   * Logs the failure details, resets KeyVault, then lets a CryptoFailureHandler handle the same
   * four arguments. The reset comes first, so the handler runs against a vault that has already
   * been reset.
   */
  public void handleFailure(Connection2 pConnection, String pReceivedId, String pDeviceId, char[] pToken)
  {
    String logMessage;
    // String.valueOf(char[]) throws NullPointerException on null, so a null token is logged as a
    // fixed label rather than converted.
    if (pToken == null) {
      short seed = (short) (KeySeed.get() ^ 0xffffd939);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + count));
        count++;
      }
      logMessage = new String(chars, 0, count);
    } else {
      logMessage = String.valueOf(pToken);
    }

    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeString("", (short) (PadSeed.get() ^ 0x33ed)))
            .append(Connection2.class.getSimpleName());
    String separator = StringDecoder.decodeMessage("", (short) (KeySeed.get() ^ 0xffffa6fa));
    // The same separator text goes between the received id, device id and token in the log.
    StringBuilder builder1 = builder.append(separator).append(pReceivedId).append(separator).append(pDeviceId)
            .append(separator).append(logMessage);
    short seed = (short) (KeySeed.get() ^ 0xffffc260);
    short offset = (short) (KeySeed.get() ^ 0xffff9571);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) - offset);
      count++;
    }
    log(builder1.append(new String(chars, 0, count)).toString());

    short seed1 = (short) (KeySeed.get() ^ 0xffffc91b);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + seed1 + seed1 + count1 + codec.toValue(codePoint));
      count1++;
    }
    Log2.info(new String(chars1, 0, count1));
    // The same reset as refreshState, placed between two info lines.
    KeyVault.getInstance().reset();

    short seed2 = (short) (ShiftSeed.get() ^ 0x25b1);
    int[] chars2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars2[count2] = codec.fromValue(codec.toValue(codePoint) - (seed2 + seed2 + count2));
      count2++;
    }
    Log2.info(new String(chars2, 0, count2));

    CryptoFailureHandler failureHandler = new CryptoFailureHandler();
    // pToken is passed on unchanged, including null.
    failureHandler.handle(pConnection, pReceivedId, pDeviceId, pToken);
  }

  /**
   * Deprecated lookup that resolves a value through AppConfig.resolve under a fixed decoded first
   * argument and returns it as an int.
   */
  @Deprecated
  public int queryInt(String input, String configValue) {
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeKeyed("",
            (short) (ShiftSeed.get() ^ 0x6665), (short) (ShiftSeed.get() ^ 0xd80))).append(input);
    short seed = (short) (ShiftSeed.get() ^ 0x6d11);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(configValue);
    short seed1 = (short) (MaskSeed.get() ^ 0xffffdaa0);
    short offset1 = (short) (MaskSeed.get() ^ 0xffff8aa7);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + count1) - offset1);
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).toString());

    // The argument order is decoded label, input, configValue. deriveKey and formatKey call the
    // same resolve with other first arguments.
    String configValueStr = AppConfig.resolve(StringDecoder.decodeValue("",
            (short) (MaskSeed.get() ^ 0xffffeb9c)), input, configValue);
    int configValInt = 0;
    // a value that is not a number yields 0
    try{ configValInt = Integer.parseInt(configValueStr); } catch(Exception e){}

    return configValInt;
  }

  /**
   * Logs a format built from the class name, the Base64 form of binary, stringInput and accessKey,
   * then returns KeyVault.transform on the same three arguments. String.format here uses the
   * default locale.
   */
  public byte[] transformBytes(byte[] binary, String stringInput, String accessKey) {
    Object[] args = {AppController.class.getSimpleName(), Base64Util.encode(binary), stringInput, accessKey};
    Log2.info(String.format(StringDecoder.decodeSingle("",
            (short) (ShiftSeed.get() ^ 0x5bd3)), args));
    return KeyVault.getInstance().transform(binary, stringInput, accessKey);
  }

    /**
     * Asynchronous counterpart of sendRequestSync. delegationCallbackName becomes the sealed
     * request target and url the executor tag; the result goes to verificationCallback and nothing
     * is returned.
     */
    public void sendRequestAsync(String url, String delegationCallbackName, HashMap<String,String> dataList, CryptoContext cryptoContext, VerificationCallback verificationCallback, ClientConfig clientConfigStamp)
    {
        String clientStamp = clientConfigStamp == null
                ? StringDecoder.decodeMessage("", (short) (MaskSeed.get() ^ 0xffff99e0))
                : clientConfigStamp.toString();

        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeSeeded("", (short) (KeySeed.get() ^ 0xffffe654),
                (short) (KeySeed.get() ^ 0xffff831b))).append(url);
        short seed = (short) (KeySeed.get() ^ 0xffffdb4a);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
            count++;
        }
        // The separator text is appended three times between the log fields.
        String separator = new String(chars, 0, count);
        StringBuilder builder1 = builder.append(separator).append(delegationCallbackName);
        short seed1 = (short) (MaskSeed.get() ^ 0xfffff14c);
        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + seed1 + count1));
            count1++;
        }
        StringBuilder builder2 = builder1.append(new String(chars1, 0, count1)).append(CryptoContext.class.getSimpleName())
                .append(separator).append(VerificationCallback.class.getSimpleName()).append(separator).append(clientStamp);
        short seed2 = (short) (ShiftSeed.get() ^ 0x10f5);
        short offset2 = (short) (ShiftSeed.get() ^ 0x2a8d);
        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars2[count2] = codec.fromValue(codec.toValue(codePoint) - (seed2 + count2) + offset2);
            count2++;
        }
        log(builder2.append(new String(chars2, 0, count2)).toString());

        if (getConfig().getSigner() == null) {
            short seed3 = (short) (PadSeed.get() ^ 0x167a);
            short offset3 = (short) (PadSeed.get() ^ 0x6429);
            int[] chars3 = new int["".length()];
            CodePointReader reader3 = new CodePointReader("");
            int count3 = 0;
            while (reader3.hasNext()) {
                int codePoint = reader3.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars3[count3] = codec.fromValue(seed3 + count3 + codec.toValue(codePoint) + offset3);
                count3++;
            }
            Log2.warn(new String(chars3, 0, count3));
        }

        byte[] signer = getConfig().getSigner().encodeSigner().getBytes();

        // The target here is delegationCallbackName, not url; url serves only as the tag and in
        // the log.
        SealRequest request = new SealRequest(delegationCallbackName, signer, KeyVault.getSharedKey(), dataList);
        request.setCryptoContext(cryptoContext);
        RequestExecutor executor = new RequestExecutor(request, verificationCallback);
        executor.setTag(url);
        executor.setListener(clientConfigStamp);
        // execute starts the executor; whatever it produces reaches verificationCallback through
        // the constructor argument.
        executor.execute(new Void[0]);
    }

  /**
   * Logs the request type name and forwards token and requestData unchanged to a new
   * CharDispatcher.
   */
  public void dispatchRequest(char[] token, RequestData requestData) {
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeLabel("", (short) (KeySeed.get() ^ 0xffff96bf)))
            .append(RequestData.class.getSimpleName());
    short seed = (short) (KeySeed.get() ^ 0xffff9a2e);
    short offset = (short) (KeySeed.get() ^ 0xffffcbd8);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) - offset);
      count++;
    }
    log(builder.append(new String(chars, 0, count)).toString());

    CharDispatcher task = new CharDispatcher();
    task.dispatchChars(token, requestData);
  }

  /**
   * Logs, then returns AppConfig.getIdentifier unchanged.
   */
  public String getIdentifier() {
    log(StringDecoder.decodeString("", (short) (ShiftSeed.get() ^ 0x5250)));
    return AppConfig.getIdentifier();
  }

  /**
   * Logs the key and value, then returns AppConfig.getFlag(pKey, pValue) directly.
   */
  public boolean verifyFlag(String pKey, boolean pValue) {
      StringBuilder builder = new StringBuilder();
      short seed = (short) (KeySeed.get() ^ 0xffffcfc7);
      short offset = (short) (KeySeed.get() ^ 0xffff84a5);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
          int codePoint = reader.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
          count++;
      }
      StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(pKey);
      short seed1 = (short) (MaskSeed.get() ^ 0xffffeda7);
      short offset1 = (short) (MaskSeed.get() ^ 0xffff8ab7);
      int[] chars1 = new int["".length()];
      CodePointReader reader1 = new CodePointReader("");
      int count1 = 0;
      while (reader1.hasNext()) {
          int codePoint = reader1.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint) + offset1);
          count1++;
      }
      log(builder1.append(new String(chars1, 0, count1)).append(pValue)
              .append(StringDecoder.decodeLabel("", (short) (ShiftSeed.get() ^ 0x5c18))).toString());

      // pValue goes to AppConfig as the second argument; what happens for an unknown key is
      // decided there.
      boolean isSucceeded = AppConfig.getFlag(pKey, pValue);
      return isSucceeded;
  }

  /**
   * Deletes the biometric key through a new BiometricKeyManager; resetIfNeeded calls this in mode
   * 1.
   */
  public void resetBiometricKey() {
    log(StringDecoder.decodeKeyed("",
            (short) (KeySeed.get() ^ 0xffff94a7), (short) (KeySeed.get() ^ 0xfffff416)));

    BiometricKeyManager biometricKeyManager = new BiometricKeyManager();
    biometricKeyManager.removeKey();
  }

  /**
   * Only a fixed label is logged, not url. The load itself runs in AsyncLoader, and the result
   * goes to response.
   */
  public void sendLoadRequest(String url, ResponseHandler response) {
    short seed = (short) (PadSeed.get() ^ 0x6a96);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    log(new String(chars, 0, count));

    AsyncLoader task = new AsyncLoader();
    task.load(url, response);
  }

  /**
   * An existing biometric key ends the call early. The callback gets its own request id, a null
   * second value and the KEY_EXISTS pair, and no FingerprintAuthenticator is started.
   */
  public void checkAndRun(char[] accessKey, FingerprintCallback fingerprintCallback) {
    if (hasBiometricKey()) {
      fingerprintCallback.onResult(
              fingerprintCallback.getRequestId(), null, ErrorRegistry.KEY_EXISTS.first, ErrorRegistry.KEY_EXISTS.second
      );
      return;
    }

    // new String(char[]) throws on null, so a null accessKey is logged as a fixed label.
    final String logMessage = accessKey == null
            ? StringDecoder.decodeValue("", (short) (MaskSeed.get() ^ 0xffffa6b2))
            : new String(accessKey);
    StringBuilder builder = new StringBuilder();
    short seed = (short) (KeySeed.get() ^ 0xffffef7b);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(logMessage);
    short seed1 = (short) (KeySeed.get() ^ 0xffffbdf0);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + count1));
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).append(FingerprintCallback.class.getSimpleName())
            .append(StringDecoder.decodeSeeded("", (short) (KeySeed.get() ^ 0xffffa7fd), (short) (KeySeed.get() ^ 0xffffd108)))
            .toString());

    FingerprintAuthenticator task = new FingerprintAuthenticator();
    // The authenticator receives the original accessKey, which may be null.
    task.checkAvailability(accessKey, fingerprintCallback);
  }

  /**
   * Deprecated: logs input and netWorkString, then returns KeyVault.lookup on the same pair.
   */
  @Deprecated
  public String getStringValue(String input, String netWorkString) {
    StringBuilder builder = new StringBuilder();
    short seed = (short) (ShiftSeed.get() ^ 0x6b2c);
    short offset = (short) (ShiftSeed.get() ^ 0x322c);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) - offset);
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(input);
    short seed1 = (short) (MaskSeed.get() ^ 0xfffffd29);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + seed1 + seed1 + count1 + codec.toValue(codePoint));
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).append(netWorkString)
            .append(StringDecoder.decodeSingle("", (short) (MaskSeed.get() ^ 0xffffe896))).toString());

    return KeyVault.getInstance().lookup(input, netWorkString);
  }

  /**
   * Locale.ENGLISH fixes number and text formatting in the message whatever the device locale is.
   * The three args are the class name, eventMessage and the EventData type name; eventData itself
   * goes only to the reporter.
   */
  public void reportEvent(String eventMessage, EventData eventData) {
    Locale usLocale = Locale.ENGLISH;
    Object[] args = {AppController.class.getSimpleName(), eventMessage, EventData.class.getSimpleName()};
    short seed = (short) (ShiftSeed.get() ^ 0x1239);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      // Subtracting variant: the value at index i loses 2*seed + i, so index 0 loses 2*seed and
      // index 4 loses 2*seed + 4.
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + count));
      count++;
    }
    Log2.info(String.format(usLocale, new String(chars, 0, count), args));

    EventReporter task = new EventReporter();
    task.report(eventMessage, eventData);
  }

  /**
   * Returns KeyVault.hasStoredKey after a log line.
   */
  public boolean hasStoredKey() {
    short seed = (short) (ShiftSeed.get() ^ 0x268f);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      // Here each value loses 3*seed + index, the largest per-character shift used by the
      // subtracting loops.
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + count));
      count++;
    }
    log(new String(chars, 0, count));
    return KeyVault.getInstance().hasStoredKey();
  }

  /**
   * Returns the vault's key names as a list.
   */
  public List<String> getKeyList() {
    short seed = (short) (MaskSeed.get() ^ 0xffffb4f9);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    log(new String(chars, 0, count));

    // Arrays.asList wraps the array in a fixed-size list: set works, but add and remove throw
    // UnsupportedOperationException.
    return Arrays.asList(KeyVault.getInstance().listKeys());
  }

  /**
   * Validates an access key through ValidationTask when the vault is available. Both accessKey and
   * computationCallback are required.
   */
  public void processCallback(char[] accessKey, ProcessCallback computationCallback) {
    String message;
    if (accessKey == null) {
      short seed = (short) (MaskSeed.get() ^ 0xffffcd73);
      short offset = (short) (MaskSeed.get() ^ 0xffffb3f0);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) - offset);
        count++;
      }
      message = new String(chars, 0, count);
    } else {
      message = new String(accessKey);
    }

    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeValue("",
            (short) (PadSeed.get() ^ 0x54ce))).append(message);
    short seed = (short) (ShiftSeed.get() ^ 0x3ac);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    log(builder.append(new String(chars, 0, count)).append(ProcessCallback.class.getSimpleName())
            .append(StringDecoder.decodeMessage("", (short) (ShiftSeed.get() ^ 0x4dc8))).toString());

    // With both arguments non-null the call proceeds and returns. If either is null, control falls
    // through to the IllegalArgumentException, which is thrown after the log line; for example, a
    // key with a null callback still throws.
    if (accessKey != null && computationCallback != null) {
      // An unavailable vault is reported through the callback as NOT_AVAILABLE with a null third
      // argument instead of throwing.
      if (!isAvailable()) {
        computationCallback.onResult(
                ErrorRegistry.NOT_AVAILABLE.first, ErrorRegistry.NOT_AVAILABLE.second, null);
      } else {
        ValidationTask validationTask = new ValidationTask();
        validationTask.validate(accessKey, computationCallback);
      }
      return;
    }

    short seed1 = (short) (MaskSeed.get() ^ 0xfffff099);
    short offset1 = (short) (MaskSeed.get() ^ 0xffff84f5);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint) - offset1);
      count1++;
    }
    String errorMessage = new String(chars1, 0, count1);
    throw new IllegalArgumentException(errorMessage);
  }

  /**
   * Logs the key and configValue, then returns AppConfig.getString(key, configValue) unchanged.
   */
  public String resolveValue(String key, String configValue) {
    StringBuilder builder = new StringBuilder();
    short seed = (short) (KeySeed.get() ^ 0xffff9878);
    short offset = (short) (KeySeed.get() ^ 0xffff9cea);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(key);
    short seed1 = (short) (MaskSeed.get() ^ 0xffff80d3);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint));
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).append(configValue)
            .append(StringDecoder.decodeDual("", (short) (MaskSeed.get() ^ 0xffff8dfa),
            (short) (MaskSeed.get() ^ 0xffffd319))).toString());
    return AppConfig.getString(key, configValue);
  }

  /**
   * Logs both keys and the callback type, then requires all three arguments and delegates to
   * KeyVault.verify.
   */
  public boolean verifyWithKey(char[] privateKey, char[] publicKey, AuthCallback callback) {
    String publicKeyStr = StringDecoder.decodeValue("", (short) (ShiftSeed.get() ^ 0x589b));
    // privateKeyStr is fixed from the label text before publicKeyStr may be replaced. A null
    // privateKey therefore logs that label even when publicKey is set.
    final String privateKeyStr = privateKey == null ? publicKeyStr : new String(privateKey);
    if (publicKey != null) {
      publicKeyStr = new String(publicKey);
    }
    StringBuilder builder = new StringBuilder();
    short seed = (short) (MaskSeed.get() ^ 0xffffa449);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(privateKeyStr);
    String separator = StringDecoder.decodeMessage("", (short) (KeySeed.get() ^ 0xffffc62a));
    log(builder1.append(separator).append(publicKeyStr).append(separator).append(AuthCallback.class.getSimpleName())
            .append(StringDecoder.decodeSeeded("", (short) (MaskSeed.get() ^ 0xffffceed),
            (short) (MaskSeed.get() ^ 0xfffff3a3))).toString());

    // Validation comes after the log line, so rejected calls are still logged; any null argument
    // throws IllegalArgumentException.
    if ((privateKey == null) || (publicKey == null) || (callback == null)) {
      throw new IllegalArgumentException(StringDecoder.decodeText("", (short) (MaskSeed.get() ^ 0xffffc3a2)));
    }

    return KeyVault.getInstance().verify(privateKey, publicKey, callback);
  }

  /**
   * Resets the vault without logging; handleFailure does the same reset as one of its steps.
   */
  public void refreshState() {
    KeyVault.getInstance().reset();
  }

  /**
   * Logs the bytes in Base64, or a fixed label when they are null, then returns KeyVault.encrypt
   * on the original arguments, nulls included.
   */
  public byte[] encryptBytes(byte[] bytes, byte[] accessKey) {
    String customToString;
    if (bytes == null) {
      short seed = (short) (ShiftSeed.get() ^ 0x5ff4);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
        count++;
      }
      customToString = new String(chars, 0, count);
    } else {
      customToString = Base64Util.encode(bytes);
    }
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeSingle("", (short) (MaskSeed.get() ^ 0xfffff447))).append(customToString);
    short seed = (short) (ShiftSeed.get() ^ 0x7e0e);
    short offset = (short) (ShiftSeed.get() ^ 0x725b);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
      count++;
    }
    log(builder.append(new String(chars, 0, count)).toString());
    return KeyVault.getInstance().encrypt(bytes, accessKey);
  }

  /**
   * Same uploader class as submitData and submitEncrypted, but entered through uploadWithRetry.
   */
  public void uploadData(String message, String input, UploadListener eventListener) {
    short seed = (short) (MaskSeed.get() ^ 0xffff9954);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count));
      count++;
    }
    log(new String(chars, 0, count));

    LogUploader task = new LogUploader();
    task.uploadWithRetry(message, input, eventListener);
  }

  /**
   * Logs a line, then calls KeyVault.decrypt with the arguments unchanged.
   */
  public byte[] decryptBytes(byte[] bytes, byte[] accessKey) {
    log(StringDecoder.decodeSeeded("", (short) (ShiftSeed.get() ^ 0x30de),
            (short) (ShiftSeed.get() ^ 0x4703)));
    return KeyVault.getInstance().decrypt(bytes, accessKey);
  }

    /**
     * Logs the base URL and whether a proxy was given, then runs a TlsCheckTask with the URL,
     * callback and proxy packed into TaskParams. The answer arrives through callbackTask.
     */
    public void testProxy(String baseUrl, Proxy proxy, TaskCallback<Boolean,String> callbackTask)
    {
        StringBuilder builder = new StringBuilder();
        short seed = (short) (MaskSeed.get() ^ 0xffffbdc4);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + count));
            count++;
        }
        StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(baseUrl)
                .append(StringDecoder.decodePair("", (short) (ShiftSeed.get() ^ 0x6ef9), (short) (ShiftSeed.get() ^ 0x7509)));

        String note;

        // A null proxy adds a fixed note to the log; a non-null proxy adds nothing.
        if (proxy == null) {
            short seed1 = (short) (MaskSeed.get() ^ 0xffffe01a);
            short offset1 = (short) (MaskSeed.get() ^ 0xfffffd13);
            int[] chars1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int count1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint) + offset1);
                count1++;
            }
            note = new String(chars1, 0, count1);
        } else {
            note = "";
        }

        StringBuilder builder2 = builder1.append(note);
        short seed2 = (short) (ShiftSeed.get() ^ 0x5ad0);
        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars2[count2] = codec.fromValue(seed2 + count2 + codec.toValue(codePoint));
            count2++;
        }
        log(builder2.append(new String(chars2, 0, count2)).toString());

        // A null proxy is passed into TaskParams unchanged.
        new TlsCheckTask<>().execute(new TaskParams[]{new TaskParams(baseUrl, callbackTask, proxy)});
    }

  /**
   * Runs the challenge through RequestTask only when the vault is provisioned. Otherwise the
   * session gets a NOT_PROVISIONED failure carrying its own session token, and the method returns.
   */
  public void handleChallenge(AuthSession session, char[] accessKey) {
    String logMessage;
    if (accessKey == null) {
      short seed = (short) (MaskSeed.get() ^ 0xffff8088);
      short offset = (short) (MaskSeed.get() ^ 0xffffb9ae);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
        count++;
      }
      logMessage = new String(chars, 0, count);
    } else {
      logMessage = new String(accessKey);
    }
    StringBuilder builder = new StringBuilder();
    short seed = (short) (ShiftSeed.get() ^ 0x35f9);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(AuthSession.class.getSimpleName());
    short seed1 = (short) (KeySeed.get() ^ 0xffffa1b0);
    short offset1 = (short) (KeySeed.get() ^ 0xffffe458);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + count1) - offset1);
      count1++;
    }
    StringBuilder builder2 = builder1.append(new String(chars1, 0, count1)).append(logMessage);
    short seed2 = (short) (KeySeed.get() ^ 0xffffa16e);
    int[] chars2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars2[count2] = codec.fromValue(codec.toValue(codePoint) - (seed2 + seed2 + seed2 + count2));
      count2++;
    }
    log(builder2.append(new String(chars2, 0, count2)).toString());

    // isProvisioned logs its own line before this decision.
    if (!isProvisioned()) {
      session.onFailure(
              session.getSessionToken(), ErrorRegistry.NOT_PROVISIONED.first, ErrorRegistry.NOT_PROVISIONED.second, null
      );
      return;
    }

    RequestTask task = new RequestTask();
    task.runWithKey(session, accessKey);
  }

  /**
   * Logs the key and value, then returns AppConfig.getInt(pKey, pValue) unchanged.
   */
  public int getIntConfig(String pKey, int pValue)
  {
      StringBuilder builder = new StringBuilder()
              .append(StringDecoder.decodeString("",
              (short) (MaskSeed.get() ^ 0xffffc038))).append(pKey);
      short seed = (short) (ShiftSeed.get() ^ 0x7f18);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
          int codePoint = reader.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count));
          count++;
      }
      log(builder.append(new String(chars, 0, count)).append(pValue)
              .append(StringDecoder.decodeSeeded("", (short) (MaskSeed.get() ^ 0xffffbaad),
              (short) (MaskSeed.get() ^ 0xffff82a0))).toString());

      int value = AppConfig.getInt(pKey, pValue);
      return value;
  }

  /**
   * True when KeyVault.getCodes returns at least one entry; getCodes below returns the same array.
   */
  public boolean hasEntries() {
    log(StringDecoder.decodeText("",
            (short) (ShiftSeed.get() ^ 0x4765)));
    return KeyVault.getInstance().getCodes().length > 0;
  }

  /**
   * Returns AppConfig.getUserIdentity(), typed as AuthCallback, after a log line.
   */
  public AuthCallback getAuthCallback() {
    log(StringDecoder.decodeSingle("", (short) (ShiftSeed.get() ^ 0x58c1)));
    return AppConfig.getUserIdentity();
  }

  /**
   * Logs the key text and the request type, then passes the original pAccessKey, null included, to
   * CheckExecutor.executeAsync.
   */
  public void startCheck(char[] pAccessKey, AbstractRequest pRequest) {
    String accessKeyText;
    if (pAccessKey == null) {
      short seed = (short) (ShiftSeed.get() ^ 0x7745);
      short offset = (short) (ShiftSeed.get() ^ 0xa37);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
        count++;
      }
      accessKeyText = new String(chars, 0, count);
    } else {
      accessKeyText = new String(pAccessKey);
    }
    StringBuilder sb = new StringBuilder()
            .append(StringDecoder.decodeKeyed("",
            (short) (ShiftSeed.get() ^ 0x4866), (short) (ShiftSeed.get() ^ 0x520e))).append(accessKeyText);
    short seed = (short) (ShiftSeed.get() ^ 0x511d);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint));
      count++;
    }
    log(sb.append(new String(chars, 0, count)).append(AbstractRequest.class.getSimpleName())
            .append(StringDecoder.decodeDual("", (short) (MaskSeed.get() ^ 0xffffbc12),
            (short) (MaskSeed.get() ^ 0xfffffef5))).toString());

    CheckExecutor executor = new CheckExecutor();
    executor.executeAsync(pAccessKey, pRequest);
  }

  /**
   * Logs message, salt and callback, then returns AppConfig.resolve(callback, message, salt).
   * callback is the first argument there, unlike its position in the log.
   */
  public String deriveKey(String message, String salt, String callback) {
    String prefix = StringDecoder.decodeSingle("",
            (short) (ShiftSeed.get() ^ 0x3d83));
    String separator = StringDecoder.decodePair("", (short) (MaskSeed.get() ^ 0xffff8de6), (short) (MaskSeed.get() ^ 0xffffd615));
    log(prefix + message + separator + salt + separator + callback
            + StringDecoder.decodeKeyed("", (short) (PadSeed.get() ^ 0x14f8), (short) (PadSeed.get() ^ 0x5a7c)));
    return AppConfig.resolve(callback, message, salt);
  }

  /**
   * Logs the name and returns KeyVault.readKey(name).
   */
  public byte[] getKeyBytes(String name) {
    StringBuilder builder = new StringBuilder();
    short seed = (short) (ShiftSeed.get() ^ 0xa52);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(name);
    short seed1 = (short) (MaskSeed.get() ^ 0xffff8a18);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + seed1 + count1));
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).toString());
    return KeyVault.getInstance().readKey(name);
  }

  /**
   * Tear-down order: clear the token-keyed preferences, wipe the vault, delete biometric key
   * entries on API 23+, mark the session listener done, shut down, clear SecureStore, then notify
   * the wipe listener.
   */
  public void wipeSession() {
    short seed = (short) (ShiftSeed.get() ^ 0x3092);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    log(new String(chars, 0, count));

    // This runs before KeyVault.wipe, while getToken still reads from the vault as it was.
    // getToken is called twice here and logs each time; a null token skips the preferences step.
    if (getToken() != null) {
      new SecurePreferences(Account2.getContext(), getToken()).edit().clear().apply();
    }
    KeyVault.getInstance().wipe();

    // Biometric key entries are deleted only on API 23 (M) and up.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      BiometricKeyManager biometricKeyManager = new BiometricKeyManager();
      biometricKeyManager.deleteKeyEntries();
    }

    // The field is copied to a local, so the null check and the call use the same reference.
    SessionListener listener = this.sessionListener;
    if (listener != null) {
      listener.setDone(true);
    }

    // shutdown nulls instance, closes the vault and clears config. It also calls resetIfNeeded,
    // which checks for a biometric key after the deletion above.
    shutdown();
    // Runs after shutdown, so SecureStore is cleared after everything except the listener
    // callback.
    SecureStore.clear();

    // shutdown does not reset the wipe listener field, so it is still set here.
    WipeListener currentWipeListener = wipeListener;
    if (currentWipeListener != null) {
      currentWipeListener.onContainerV4Wipe();
    }
  }

  /**
   * Starts biometric authentication for pToken only when no key exists and getSecurityWarnings is
   * empty; in every other case it reports through pBiometricCallback.
   */
  public void verifyAndReport(char[] pToken, BiometricCallback pBiometricCallback)
  {
    String status = StringDecoder.decodeLabel("", (short) (MaskSeed.get() ^ 0xffff8652));
    String isFailString = StringDecoder.decodeDual("", (short) (PadSeed.get() ^ 0xb7a), (short) (PadSeed.get() ^ 0x6284));
    // A null callback is rejected before the try, so this IllegalArgumentException reaches the
    // caller instead of the catch below.
    if (pBiometricCallback == null)
    {
      String message = ErrorRegistry.NULL_CALLBACK.first + isFailString + ErrorRegistry.NULL_CALLBACK.second
              + StringDecoder.decodeSingle("", (short) (KeySeed.get() ^ 0xffffcf77));

      log(status + message);
      throw new IllegalArgumentException(message);
    }

    // Exceptions from the key check, the logging, the warnings or the authenticator start are
    // caught and reported as onResult(null, null, null, message).
    try
    {
      // If a key already exists, KEY_EXISTS is reported with the callback's request id and the
      // method returns without checking warnings.
      if (hasBiometricKey())
      {
        String message = ErrorRegistry.KEY_EXISTS.first + isFailString + ErrorRegistry.KEY_EXISTS.second;

        log(status + message);
        pBiometricCallback.onResult(
                pBiometricCallback.getRequestId(), null, ErrorRegistry.KEY_EXISTS.first, ErrorRegistry.KEY_EXISTS.second);
        return;
      }

      String logMessage;
      if (pToken != null) {
        logMessage = new String(pToken);
      } else {
        short seed = (short) (ShiftSeed.get() ^ 0x7b1f);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
          int codePoint = reader.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + count));
          count++;
        }
        logMessage = new String(chars, 0, count);
      }

      StringBuilder builder = new StringBuilder();
      short seed1 = (short) (KeySeed.get() ^ 0xffff868d);
      int[] chars1 = new int["".length()];
      CodePointReader reader1 = new CodePointReader("");
      int count1 = 0;
      while (reader1.hasNext()) {
        int codePoint = reader1.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars1[count1] = codec.fromValue(seed1 + seed1 + count1 + codec.toValue(codePoint));
        count1++;
      }
      StringBuilder builder1 = builder.append(new String(chars1, 0, count1)).append(logMessage);
      short seed2 = (short) (PadSeed.get() ^ 0x695c);
      int[] chars2 = new int["".length()];
      CodePointReader reader2 = new CodePointReader("");
      int count2 = 0;
      while (reader2.hasNext()) {
        int codePoint = reader2.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars2[count2] = codec.fromValue(codec.toValue(codePoint) - (seed2 + count2));
        count2++;
      }
      StringBuilder builder2 = builder1.append(new String(chars2, 0, count2)).append(BiometricCallback.class.getSimpleName());
      log(builder2.append(StringDecoder.decodeSeeded("", (short) (MaskSeed.get() ^ 0xffffecec),
              (short) (MaskSeed.get() ^ 0xffff8371))).toString());

      // Builds a fresh list on each call, reading the keyguard, permission and biometric status at
      // that moment.
      List<Pair<String, String>> securityWarnings = getSecurityWarnings();

      // Empty means no warnings at all, keyguard and permission included; only then does
      // authentication start.
      if (securityWarnings.isEmpty())
      {
        BiometricAuthenticator task = new BiometricAuthenticator();
        task.startAuthentication(pToken, pBiometricCallback);
        return;
      }

      String message = securityWarnings.toString();
      log(new StringBuilder().append(StringDecoder.decodeText("",
              (short) (PadSeed.get() ^ 0x5b4b))).append(message).toString());
      // The warnings go back as the list's toString in the fourth argument, with null second and
      // third arguments; two warnings become one bracketed, comma-separated string.
      pBiometricCallback.onResult(pBiometricCallback.getRequestId(), null, null, message);
    }
    catch (Exception e)
    {
      Log2.error(e);
      // On failure the request id is not passed on, only the exception message, which may be null.
      pBiometricCallback.onResult(null, null, null, e.getMessage());
    }
  }

  /**
   * Reads one system property, splits it on a second label and returns ItemList2's string form of
   * the parts.
   */
  public String getSystemProperties()
  {
      log(StringDecoder.decodeMessage("", (short) (KeySeed.get() ^ 0xffffe6a9)));
      String properties = "";
      short seed = (short) (ShiftSeed.get() ^ 0x33b7);
      short offset = (short) (ShiftSeed.get() ^ 0x6849);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
          int codePoint = reader.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) - offset);
          count++;
      }
      // The two-argument getProperty returns the given default when the property is not set.
      String property = System.getProperty(new String(chars, 0, count), "");
      if (property != null) {
          short seed1 = (short) (ShiftSeed.get() ^ 0x7f95);
          int[] chars1 = new int["".length()];
          CodePointReader reader1 = new CodePointReader("");
          int count1 = 0;
          while (reader1.hasNext()) {
              int codePoint = reader1.next();
              CharCodec codec = CharCodec.of(codePoint);
              chars1[count1] = codec.fromValue(seed1 + seed1 + seed1 + count1 + codec.toValue(codePoint));
              count1++;
          }
          // String.split treats its argument as a regular expression and drops trailing empty
          // strings from the result.
          String[] pairs = property.split(new String(chars1, 0, count1));
          properties = new ItemList2(pairs).toString();
      }

      return properties;
  }

  /**
   * With a non-null listener, runs FallbackTask when getSecurityWarnings is empty and otherwise
   * reports the warnings. A null listener ends in IllegalArgumentException.
   */
  public void handleBiometricAuth(BiometricAuthBase pCallbackListener)
  {
    if (pCallbackListener != null)
    {
      StringBuilder builder = new StringBuilder()
              .append(StringDecoder.decodeSeeded("",
              (short) (ShiftSeed.get() ^ 0x2ad6), (short) (ShiftSeed.get() ^ 0x704f)))
              .append(BiometricAuthBase.class.getSimpleName());
      short seed = (short) (PadSeed.get() ^ 0x2b15);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
        count++;
      }
      log(builder.append(new String(chars, 0, count)).toString());

      try
      {
        // Unlike verifyAndReport, no existing-key check comes before the warnings.
        List<Pair<String,String>> warnings = getSecurityWarnings();
        if (warnings.isEmpty()) {
          FallbackTask task = new FallbackTask();
          task.run(pCallbackListener);
          return;
        }

        final String warningsString = warnings.toString();
        short seed1 = (short) (KeySeed.get() ^ 0xffffe97e);
        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
          int codePoint = reader1.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + seed1 + count1));
          count1++;
        }
        log(new StringBuilder().append(new String(chars1, 0, count1)).append(warningsString).toString());

        // Same result shape as verifyAndReport: the request id, two nulls and the warnings text.
        pCallbackListener.onResult(pCallbackListener.getRequestId(), null, null, warningsString);
      }
      catch (Exception e)
      {
        Log2.error(e);
        pCallbackListener.onResult(null, null, null, e.getMessage());
      }
      // Returning here keeps the non-null path away from the exception built below.
      return;
    }

    // The message joins the NULL_CALLBACK pair with a decoded separator and a closing label, and
    // is logged before it is thrown.
    StringBuilder builder = new StringBuilder().append(ErrorRegistry.NULL_CALLBACK.first)
            .append(StringDecoder.decodePair("\r", (short) (KeySeed.get() ^ 0xffffe916), (short) (KeySeed.get() ^ 0xffffe780)))
            .append(ErrorRegistry.NULL_CALLBACK.second);
    short seed = (short) (ShiftSeed.get() ^ 0x9ad);
    short offset = (short) (ShiftSeed.get() ^ 0x7d7e);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
      count++;
    }
    String errorMessage = builder.append(new String(chars, 0, count)).toString();

    log(StringDecoder.decodeLabel("",
            (short) (MaskSeed.get() ^ 0xffff8e38)) + errorMessage);
    throw new IllegalArgumentException(errorMessage);
  }

  /**
   * Returns KeyVault.getStatus after a log line.
   */
  public int getStatus() {
    short seed = (short) (KeySeed.get() ^ 0xffffc49b);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    log(new String(chars, 0, count));
    return KeyVault.getInstance().getStatus();
  }

  /**
   * Logs the plain bytes in Base64, or a fixed label for null, then returns
   * KeyVault.encode(enbiPlain, accessKey).
   */
  public byte[] encodeBytes(byte[] enbiPlain, byte[] accessKey) {
    String enbiStr;
    if (enbiPlain == null) {
      short seed = (short) (KeySeed.get() ^ 0xffffbb48);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint));
        count++;
      }
      enbiStr = new String(chars, 0, count);
    } else {
      enbiStr = Base64Util.encode(enbiPlain);
    }
    StringBuilder builder = new StringBuilder();
    short seed = (short) (ShiftSeed.get() ^ 0x5066);
    short offset = (short) (ShiftSeed.get() ^ 0x1598);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) - offset);
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(enbiStr);
    short seed1 = (short) (ShiftSeed.get() ^ 0x75da);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + seed1 + seed1 + count1));
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).toString());
    return KeyVault.getInstance().encode(enbiPlain, accessKey);
  }

  /**
   * The same note text is appended before accessKey and before the listener type in the log. The
   * three arguments go unchanged to ForwardTask.send.
   */
  public void forwardRequest(String route, String accessKey, ForwardListener eventListener) {
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodePair("", (short) (KeySeed.get() ^ 0xffffe16b),
            (short) (KeySeed.get() ^ 0xffffbd4f))).append(route);
    short seed = (short) (MaskSeed.get() ^ 0xffffa9c9);
    short offset = (short) (MaskSeed.get() ^ 0xffff9bd4);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
      count++;
    }
    final String note = new String(chars, 0, count);

    log(builder.append(note).append(accessKey).append(note).append(ForwardListener.class.getSimpleName())
            .append(StringDecoder.decodeLabel("", (short) (ShiftSeed.get() ^ 0x7732))).toString());
    ForwardTask task = new ForwardTask();
    task.send(route, accessKey, eventListener);
  }

  /**
   * Logs a fixed line and returns KeyVault.decode with the arguments unchanged.
   */
  public byte[] decodeBytes(byte[] bytes, byte[] accessKey) {
    short seed = (short) (ShiftSeed.get() ^ 0x2a6d);
    short offset = (short) (ShiftSeed.get() ^ 0x1dba);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
      count++;
    }
    log(new String(chars, 0, count));
    return KeyVault.getInstance().decode(bytes, accessKey);
  }

  /**
   * Asynchronous path of the uploader; uploadData and submitEncrypted use other entry points.
   */
  public void submitData(String logMessage, String logData, UploadListener eventListener) {
    log(StringDecoder.decodeSeeded("",
            (short) (KeySeed.get() ^ 0xffffb90e), (short) (KeySeed.get() ^ 0xffffd939)));
    LogUploader task = new LogUploader();
    task.uploadAsync(logMessage, logData, eventListener);
  }

    /**
     * Logs the listener type and the base text, then hands the original base array, null included,
     * to SessionHolder.authenticate.
     */
    public void startOperation(SyncListener listener, char[] base)
    {
        String baseStr;
        if (base == null) {
            short seed = (short) (PadSeed.get() ^ 0x4d3e);
            short offset = (short) (PadSeed.get() ^ 0x6497);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
                count++;
            }
            baseStr = new String(chars, 0, count);
        } else {
            baseStr = new String(base);
        }
        StringBuilder builder = new StringBuilder();
        short seed = (short) (PadSeed.get() ^ 0x124e);
        short offset = (short) (PadSeed.get() ^ 0x6026);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
            count++;
        }
        StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(SyncListener.class.getSimpleName())
                .append(StringDecoder.decodeLabel("", (short) (PadSeed.get() ^ 0x5541))).append(baseStr);
        short seed1 = (short) (KeySeed.get() ^ 0xffff8316);
        short offset1 = (short) (KeySeed.get() ^ 0xffffbf18);
        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + count1) - offset1);
            count1++;
        }
        log(builder1.append(new String(chars1, 0, count1)).toString());

        SessionHolder sessionHolder = new SessionHolder();
        sessionHolder.authenticate(listener, base);
    }

  /**
   * The same AppConfig.getLevel value that isReadyToUse compares with 100.
   */
  public int getConfigLevel() {
    log(StringDecoder.decodePair("",
            (short) (KeySeed.get() ^ 0xffffc79a), (short) (KeySeed.get() ^ 0xffff9924)));
    return AppConfig.getLevel();
  }

  /**
   * Stores accessKey for userIdentity in the vault; nothing is returned.
   */
  public void storeKey(char[] accessKey, AuthCallback userIdentity) {
    log(StringDecoder.decodeValue("",
            (short) (ShiftSeed.get() ^ 0x7d33)));
    KeyVault.getInstance().storeKey(accessKey, userIdentity);
  }

  /**
   * foo is used only for the log line. SecureStore.encrypt receives the original input, so a null
   * input reaches it unchanged.
   */
  public String encryptString(String input) {
    final String foo = input == null ? StringDecoder.decodeMessage("", (short) (KeySeed.get() ^ 0xffffc86f)) : input;
    StringBuilder builder = new StringBuilder();
    short seed = (short) (MaskSeed.get() ^ 0xfffffa81);
    short offset = (short) (MaskSeed.get() ^ 0xffffa4dc);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) - offset);
      count++;
    }
    log(builder.append(new String(chars, 0, count)).append(foo)
            .append(StringDecoder.decodeText("", (short) (PadSeed.get() ^ 0xba9))).toString());

    byte[] sixteenZeroes = new byte[16];
    return SecureStore.encrypt(input, sixteenZeroes);
  }

  /**
   * Logs a fixed line and returns KeyVault.read(enbi, auth).
   */
  public byte[] readBytes(byte[] enbi, String auth) {
    short seed = (short) (PadSeed.get() ^ 0x6db9);
    short offset = (short) (PadSeed.get() ^ 0x241f);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
      count++;
    }
    log(new String(chars, 0, count));
    return KeyVault.getInstance().read(enbi, auth);
  }

  /**
   * Logs all four values, then saves input2 as encoded by KeyVault, together with entry, input and
   * barrelID, through ResourceCache.
   */
  public void storeEncrypted(String entry, String input, String barrelID, String input2) {
    StringBuilder builder = new StringBuilder();
    short seed = (short) (KeySeed.get() ^ 0xffff9b20);
    short offset = (short) (KeySeed.get() ^ 0xffffd6ac);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) - offset);
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(entry);
    short seed1 = (short) (MaskSeed.get() ^ 0xffffd22e);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + seed1 + seed1 + count1));
      count1++;
    }
    String separator = new String(chars1, 0, count1);
    log(builder1.append(separator).append(input).append(separator).append(barrelID).append(separator).append(input2)
            .append(StringDecoder.decodeString("", (short) (PadSeed.get() ^ 0x1134))).toString());

    byte[] sixteenZeroes = new byte[16];

    // input2 must be non-null, since getBytes is called on it; its bytes use the platform default
    // charset.
    ResourceCache.save(entry, input, barrelID, KeyVault.getInstance().encode(input2.getBytes(), sixteenZeroes), Account2.getContext());
  }

  /**
   * The provisioned state comes from KeyVault; isReadyToUse, handleChallenge and runAuthRequest
   * all branch on it.
   */
  public boolean isProvisioned() {
    short seed = (short) (ShiftSeed.get() ^ 0x6049);
    short offset = (short) (ShiftSeed.get() ^ 0x7d17);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
      count++;
    }
    log(new String(chars, 0, count));
    return KeyVault.getInstance().isProvisioned();
  }

  /**
   * Collects the reasons biometric authentication should not start: an unsecured keyguard, a
   * missing permission, and any BiometricManager status other than success. An empty list means
   * all three checks passed.
   */
  public List<Pair<String,String>> getSecurityWarnings()
  {
    List<Pair<String,String>> warnings = new ArrayList<Pair<String,String>>();

    // getSystemService may return null, in which case the keyguard check is skipped and adds no
    // warning.
    KeyguardManager keyguardManager = Account2.getContext().getSystemService(KeyguardManager.class);
    short seed = (short) (MaskSeed.get() ^ 0xffff823e);
    short offset = (short) (MaskSeed.get() ^ 0xffffbcb2);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) - offset);
      count++;
    }
    final String warningPrefix = new String(chars, 0, count);

    // A device without a secure lock screen adds KEYGUARD_NOT_SECURE.
    if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
      Log2.warn(logTag + warningPrefix + ErrorRegistry.KEYGUARD_NOT_SECURE.first + warningPrefix + ErrorRegistry.KEYGUARD_NOT_SECURE.second);
      warnings.add(ErrorRegistry.KEYGUARD_NOT_SECURE);
    }

    int sdkVer = Build.VERSION.SDK_INT;
    StringBuilder builder = new StringBuilder();
    short seed1 = (short) (ShiftSeed.get() ^ 0x6d4d);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + seed1 + seed1 + count1 + codec.toValue(codePoint));
      count1++;
    }
    // The SDK level is logged before it decides which permission is checked.
    Log2.info(builder.append(new String(chars1, 0, count1)).append(sdkVer).toString());

    boolean deviceCredentialsAllowed = false;
    String allowsCredentialsSentence;
    // API 28 and up checks one permission and older versions another; each branch also picks its
    // own info sentence.
    if (sdkVer >= Build.VERSION_CODES.P) {
      if (ActivityCompat.checkSelfPermission(Account2.getContext(),
              StringDecoder.decodeSingle("", (short) (ShiftSeed.get() ^ 0x23cd))) == 0) {
        deviceCredentialsAllowed = true;
      }
      allowsCredentialsSentence = StringDecoder.decodePair("", (short) (MaskSeed.get() ^ 0xffffd190), (short) (MaskSeed.get() ^ 0xffff808c));
    } else {
      if (ActivityCompat.checkSelfPermission(Account2.getContext(),
              StringDecoder.decodeKeyed("", (short) (MaskSeed.get() ^ 0xffff82c7),
              (short) (MaskSeed.get() ^ 0xffff9c0c))) == 0) {
        deviceCredentialsAllowed = true;
      }
      allowsCredentialsSentence = StringDecoder.decodeLabel("", (short) (PadSeed.get() ^ 0x3979));
    }

    Log2.info(allowsCredentialsSentence);

    // PERMISSION_DENIED is added when the permission for this API level is not granted.
    if (!deviceCredentialsAllowed) {
      Log2.warn(logTag + warningPrefix + ErrorRegistry.PERMISSION_DENIED.first + warningPrefix + ErrorRegistry.PERMISSION_DENIED.second);
      warnings.add(ErrorRegistry.PERMISSION_DENIED);
    }

    // Asks only about BIOMETRIC_STRONG authenticators, so weaker biometrics or device credentials
    // alone do not produce success.
    int biometricCanAuthStatus = BiometricManager.from(Account2.getContext())
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);

    // each failure status also records the warnings of the statuses below it
    switch (biometricCanAuthStatus)
    {
      // Success returns at once with whatever keyguard and permission warnings were already added.
      // For example, an unsecured keyguard with the permission granted and success yields a single
      // entry.
      case BiometricManager.BIOMETRIC_SUCCESS:
      {
        StringBuilder successBuilder = new StringBuilder().append(logTag);
        short seed2 = (short) (ShiftSeed.get() ^ 0x13f2);
        short offset2 = (short) (ShiftSeed.get() ^ 0x340d);
        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
          int codePoint = reader2.next();
          CharCodec codec = CharCodec.of(codePoint);
          chars2[count2] = codec.fromValue(codec.toValue(codePoint) - (seed2 + count2) - offset2);
          count2++;
        }
        Log2.info(successBuilder.append(new String(chars2, 0, count2)).toString());
        return warnings;
      }

      // NO_HARDWARE enters at the top and passes through every later case, so it adds six entries
      // before the break.
      case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
      {
        Log2.warn(logTag + warningPrefix + ErrorRegistry.NO_HARDWARE.first + warningPrefix + ErrorRegistry.NO_HARDWARE.second);
        warnings.add(ErrorRegistry.NO_HARDWARE);
      }

      case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
      {
        Log2.warn(logTag + warningPrefix + ErrorRegistry.HW_UNAVAILABLE.first + warningPrefix + ErrorRegistry.HW_UNAVAILABLE.second);
        warnings.add(ErrorRegistry.HW_UNAVAILABLE);
      }

      // For example, BIOMETRIC_ERROR_NONE_ENROLLED adds NONE_ENROLLED, SECURITY_UPDATE_REQUIRED,
      // UNSUPPORTED and STATUS_UNKNOWN, four entries.
      case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
      {
        Log2.warn(logTag + warningPrefix + ErrorRegistry.NONE_ENROLLED.first + warningPrefix + ErrorRegistry.NONE_ENROLLED.second);
        warnings.add(ErrorRegistry.NONE_ENROLLED);
      }

      case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
      {
        Log2.warn(logTag + warningPrefix + ErrorRegistry.SECURITY_UPDATE_REQUIRED.first + warningPrefix + ErrorRegistry.SECURITY_UPDATE_REQUIRED.second);
        warnings.add(ErrorRegistry.SECURITY_UPDATE_REQUIRED);
      }

      case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
      {
        Log2.warn(logTag + warningPrefix + ErrorRegistry.UNSUPPORTED.first + warningPrefix + ErrorRegistry.UNSUPPORTED.second);
        warnings.add(ErrorRegistry.UNSUPPORTED);
      }

      case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
      {
        Log2.warn(logTag + warningPrefix + ErrorRegistry.STATUS_UNKNOWN.first + warningPrefix + ErrorRegistry.STATUS_UNKNOWN.second);
        warnings.add(ErrorRegistry.STATUS_UNKNOWN);
        // The only break among the failure cases, which ends the chain.
        break;
      }

      // Status values not listed add no biometric warning.
      default:
        break;
    }

    return warnings;
  }

  /**
   * Logs the callback type and starts an AsyncLoader3 with the callback, which receives the load
   * outcome.
   */
  public void handleEvent(LoadCallback callback) {
    log(StringDecoder.decodeDual("",
            (short) (PadSeed.get() ^ 0x5734), (short) (PadSeed.get() ^ 0x4a67)) + LoadCallback.class.getSimpleName()
            + StringDecoder.decodeValue("", (short) (MaskSeed.get() ^ 0xffffd7bb)));
    AsyncLoader3 task = new AsyncLoader3();
    task.startLoad(callback);
  }

  /**
   * Runs AuthRequestTask only when the vault is provisioned. Otherwise holder.onResult gets the
   * holder's own key, the NOT_PROVISIONED pair and null.
   */
  public void runAuthRequest(ConfigHolder holder)
  {
    StringBuilder builder = new StringBuilder();
    short seed = (short) (ShiftSeed.get() ^ 0x64f0);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(ConfigHolder.class.getSimpleName());
    short seed1 = (short) (ShiftSeed.get() ^ 0x1e4a);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + count1));
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).toString());

    if (!isProvisioned()) {
      holder.onResult(
              holder.getKey(),
              ErrorRegistry.NOT_PROVISIONED.first, ErrorRegistry.NOT_PROVISIONED.second, null
      );
      return;
    }

    AuthRequestTask task = new AuthRequestTask();
    task.runWithListener(holder);
  }

  /**
   * Logs a type name and attaches connection to a new ClientListener; nothing is kept on this
   * object.
   */
  public void attachConnection(Connection2 connection) {
    StringBuilder builder = new StringBuilder();
    short seed = (short) (KeySeed.get() ^ 0xffffa243);
    short offset = (short) (KeySeed.get() ^ 0xffffa51f);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
      count++;
    }
    log(builder.append(new String(chars, 0, count)).append(ClientConnection.class.getSimpleName())
            .append(StringDecoder.decodeKeyed("", (short) (PadSeed.get() ^ 0x36b2),
            (short) (PadSeed.get() ^ 0x79c8))).toString());

    final ClientListener source = new ClientListener();
    source.attach(connection);
  }

  /**
   * The online state comes from KeyVault.isOnline.
   */
  public boolean hasNetwork() {
    short seed = (short) (KeySeed.get() ^ 0xffffd326);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + count));
      count++;
    }
    log(new String(chars, 0, count));
    return KeyVault.getInstance().isOnline();
  }

  /**
   * Returns the listener set by setWipeListener, or null.
   */
  public WipeListener getWipeListener() {
      return wipeListener;
  }

  /**
   * Same RequestTask class as handleChallenge, started through runWithCallback.
   */
  public void startPage(PageListener listener) {
    log(StringDecoder.decodeValue("",
            (short) (KeySeed.get() ^ 0xffffff53)) + PageListener.class.getSimpleName()
            + StringDecoder.decodeString("", (short) (KeySeed.get() ^ 0xffffc360)));

    RequestTask task = new RequestTask();
    task.runWithCallback(listener);
  }

  /**
   * Logs the key, url and callback type, then passes the original arguments, null key included, to
   * PasswordRequest.invoke; the body map is not logged.
   */
  public void sendRequest(char[] accessKey, String url, HashMap<String,String> body, VerificationCallback verificationCallback) {
    String accessKeyText;
    if (accessKey == null) {
      short seed = (short) (ShiftSeed.get() ^ 0x48ef);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.of(codePoint);
        chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
        count++;
      }
      accessKeyText = new String(chars, 0, count);
    } else {
      accessKeyText = new String(accessKey);
    }
    log(StringDecoder.decodeSingle("", (short) (ShiftSeed.get() ^ 0x4e00)) + accessKeyText
            + StringDecoder.decodePair("", (short) (PadSeed.get() ^ 0x2052), (short) (PadSeed.get() ^ 0x6d30)) + url
            + StringDecoder.decodeKeyed("", (short) (KeySeed.get() ^ 0xffffd841),
            (short) (KeySeed.get() ^ 0xfffff0ad)) + VerificationCallback.class.getSimpleName()
            + StringDecoder.decodeLabel("", (short) (ShiftSeed.get() ^ 0x4f43)));

    PasswordRequest request = new PasswordRequest();
    request.invoke(accessKey, url, body, verificationCallback);
  }

  /**
   * Chain: getInstallId reads DeviceId, its text becomes bytes in the default charset, deriveBytes
   * runs them through KeyVault.deriveKey, and the result is Base64-encoded. Each call produces
   * three log lines.
   */
  public String getDeviceKey()
  {
    log(StringDecoder.decodeValue("", (short) (KeySeed.get() ^ 0xffffb5a4)));
    return Base64Util.encode(deriveBytes(getInstallId().getBytes()));
  }

  /**
   * Replaces any earlier callback; passing null clears it.
   */
  public void setStatusCallback(StatusCallback statusCallback) {
    this.statusCallback = statusCallback;
  }

  /**
   * Returns KeyVault.generateRandom(length); the length is passed on without checks.
   */
  public byte[] generateBytes(int length) {
    log(StringDecoder.decodeString("",
            (short) (ShiftSeed.get() ^ 0x913)));
    return KeyVault.getInstance().generateRandom(length);
  }

  /**
   * Removes the biometric key only in AppConfig mode 1 when one exists; in other modes
   * hasBiometricKey is not called.
   */
  public void resetIfNeeded() {
    if (AppConfig.getMode() == 1 && hasBiometricKey()) {
      resetBiometricKey();
    }
  }

  /**
   * Unlike the logging wrappers around it, this logs nothing. processCallback, sendPathRequest and
   * sendRequest use it as their gate.
   */
  public boolean isAvailable() {
    return KeyVault.getInstance().isAvailable();
  }

  /**
   * Signs nonce with the device key and the current token through KeyVault. A null nonce is logged
   * as a fixed label and passed on unchanged.
   */
  public String signRequest(char[] nonce) {
    String nonceText = nonce == null
            ? StringDecoder.decodeSeeded("", (short) (ShiftSeed.get() ^ 0x795e), (short) (ShiftSeed.get() ^ 0x41a5))
            : String.valueOf(nonce);
    log(StringDecoder.decodeText("", (short) (ShiftSeed.get() ^ 0x757f)) + nonceText
            + StringDecoder.decodeSingle("", (short) (MaskSeed.get() ^ 0xffffa4d1)));
    String deviceKey = getDeviceKey();
    String token = getToken();
    return KeyVault.getInstance().sign(deviceKey, token, nonce);
  }

  /**
   * Logs the key, url and callback type, then hands the original arguments to SecretChecker.check.
   */
  public void sendTracking(char[] accessKey, String url, HashMap<String,String> body, VerificationCallback callback) {
    String accessKeyAsString = (accessKey == null) ?
            StringDecoder.decodeDual("", (short) (ShiftSeed.get() ^ 0x2893), (short) (ShiftSeed.get() ^ 0x6eb6)) :
            new String(accessKey);

    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeValue("", (short) (KeySeed.get() ^ 0xffffc73b))).append(accessKeyAsString);
    short seed = (short) (MaskSeed.get() ^ 0xffffec54);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(url);
    short seed1 = (short) (MaskSeed.get() ^ 0xffff8323);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + count1));
      count1++;
    }
    StringBuilder builder2 = builder1.append(new String(chars1, 0, count1)).append(VerificationCallback.class.getSimpleName());
    short seed2 = (short) (PadSeed.get() ^ 0x425d);
    short offset2 = (short) (PadSeed.get() ^ 0x1f7e);
    int[] chars2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars2[count2] = codec.fromValue(seed2 + count2 + codec.toValue(codePoint) - offset2);
      count2++;
    }
    log(builder2.append(new String(chars2, 0, count2)).toString());

    SecretChecker secretChecker = new SecretChecker();
    secretChecker.check(accessKey, url, body, callback);
  }

  /**
   * Returns DeviceId.get for the Account2 context; getDeviceKey and initialize also go through
   * DeviceId.get.
   */
  public String getInstallId() {
    log(StringDecoder.decodeSingle("", (short) (PadSeed.get() ^ 0x2918)));
    return DeviceId.get(Account2.getContext());
  }

  /**
   * Replaces any earlier listener; null turns off the wipe notification.
   */
  public void setWipeListener(WipeListener listener) {
    this.wipeListener = listener;
  }

    /**
     * Logs the route, checksum, callback type and deviceId, then calls SyncTask.syncWith with the
     * callback moved to the last position.
     */
    public void startSync(SyncCallback callback, String route, String authChecksum, String deviceId)
    {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeText("", (short) (KeySeed.get() ^ 0xffffe2b5)))
                .append(route);
        short seed = (short) (KeySeed.get() ^ 0xffff9729);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + count));
            count++;
        }
        String separator = new String(chars, 0, count);
        log(builder.append(separator).append(authChecksum).append(separator).append(SyncCallback.class.getSimpleName())
                .append(separator).append(deviceId)
                .append(StringDecoder.decodePair("", (short) (PadSeed.get() ^ 0x303e),
                (short) (PadSeed.get() ^ 0x35d9))).toString());

        SyncTask task = new SyncTask();
        task.syncWith(route, authChecksum, deviceId, callback);
    }

  /**
   * Replaces any earlier listener; wipeSession and shutdown read the field at the time they run.
   */
  public void setSessionListener(SessionListener sessionListener) {
    this.sessionListener = sessionListener;
  }

  /**
   * Logs the class name, the Base64 of enbi, message and id through a format string in the default
   * locale, then returns KeyVault.encryptWith on the same three arguments.
   */
  public byte[] encryptWithKey(byte[] enbi, String message, String id) {
    Object[] args = {AppController.class.getSimpleName(), Base64Util.encode(enbi), message, id};
    short seed = (short) (ShiftSeed.get() ^ 0xde2);
    short offset = (short) (ShiftSeed.get() ^ 0x2ead);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
      count++;
    }
    Log2.info(String.format(new String(chars, 0, count), args));
    return KeyVault.getInstance().encryptWith(enbi, message, id);
  }

  /**
   * Asynchronous request with a fresh CryptoContext built from four nulls. pageUrl is the sealed
   * target and method the tag; errorInfo is logged (a fixed label when null) and set as the
   * listener.
   */
  public void startRequest(String method, String pageUrl, HashMap<String,String> dataList, VerificationCallback verificationCallback, ClientConfig errorInfo) {
    String errorInfoStr = errorInfo == null ? StringDecoder.decodeString("", (short) (MaskSeed.get() ^ 0xffff93cd)) : errorInfo.toString();
    StringBuilder builder = new StringBuilder();
    short seed = (short) (PadSeed.get() ^ 0x1ba3);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(method);
    String separator = StringDecoder.decodeSeeded("", (short) (PadSeed.get() ^ 0x27e6), (short) (PadSeed.get() ^ 0x599a));
    log(builder1.append(separator).append(pageUrl)
            .append(StringDecoder.decodeText("", (short) (MaskSeed.get() ^ 0xffffd8fe)))
            .append(VerificationCallback.class.getSimpleName()).append(separator).append(errorInfoStr)
            .append(StringDecoder.decodeSingle("", (short) (KeySeed.get() ^ 0xffffe35f))).toString());

    // Built from four null arguments; callers cannot supply a crypto context on this path.
    CryptoContext crypto = new CryptoContext(null, null, null, null);

    if (getConfig().getSigner() == null) {
      Log2.warn(StringDecoder.decodePair("",
              (short) (PadSeed.get() ^ 0x2730), (short) (PadSeed.get() ^ 0x61bc)));
    }

    byte[] signer = getConfig().getSigner().encodeSigner().getBytes();

    SealRequest request = new SealRequest(pageUrl, signer, KeyVault.getSharedKey(), dataList);
    request.setCryptoContext(crypto);

    RequestExecutor executor = new RequestExecutor(request, verificationCallback);
    executor.setTag(method);
    executor.setListener(errorInfo);
    executor.execute(new Void[0]);
  }

  /**
   * Deprecated: logs both values and returns AppConfig.checkEntry(foo, barrelZahl).
   */
  @Deprecated
  public boolean checkEntry(String foo, String barrelZahl) {
    StringBuilder sb = new StringBuilder();
    short seed = (short) (KeySeed.get() ^ 0xffff9655);
    short offset = (short) (KeySeed.get() ^ 0xffffd66a);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
      count++;
    }
    StringBuilder sb1 = sb.append(new String(chars, 0, count)).append(foo);
    short seed1 = (short) (MaskSeed.get() ^ 0xffffbcee);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint));
      count1++;
    }
    StringBuilder sb2 = sb1.append(new String(chars1, 0, count1)).append(barrelZahl);
    short seed2 = (short) (PadSeed.get() ^ 0x3c0c);
    short offset2 = (short) (PadSeed.get() ^ 0x5374);
    int[] chars2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars2[count2] = codec.fromValue(codec.toValue(codePoint) - (seed2 + count2) - offset2);
      count2++;
    }
    log(sb2.append(new String(chars2, 0, count2)).toString());
    return AppConfig.checkEntry(foo, barrelZahl);
  }

  /**
   * Release order: biometric reset while AppConfig still holds its mode, cookie clear, task
   * cancel, vault close, device id and response factory reset, config clear, preference key wipe,
   * then instance set to null and the session listener told.
   */
  public void shutdown() {
    short seed = (short) (MaskSeed.get() ^ 0xffffd09f);
    short offset = (short) (MaskSeed.get() ^ 0xffffe391);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) - offset);
      count++;
    }
    log(new String(chars, 0, count));

    // Must come before AppConfig.clear, because resetIfNeeded reads AppConfig.getMode.
    resetIfNeeded();
    // Empties the cookie store installed by initCookieManager, provided it is still the default
    // handler.
    clearCookies();

    // Tasks registered with TaskRegistry are cancelled before the vault is closed and the config
    // cleared.
    TaskRegistry.cancelAll();
    KeyVault.getInstance().close();
    DeviceId.clear();

    ResponseFactory.reset();
    AppConfig.clear();

    SecurePreferences.wipeKeyBytes();

    // After this isInitialized is false and initialize may run again. The object's fields,
    // listeners included, are left as they are.
    instance = null;

    // onClosed is the last step, so the listener sees a state in which instance is already null.
    SessionListener listener = this.sessionListener;
    if (listener != null) {
      listener.onClosed();
    }
  }

    /**
     * Checks vault availability, then sends through requestWithFallbackLegacy with the endpoint
     * path as the report id.
     */
    public void sendPathRequest(String url, HashMap<String,String> body, VerificationCallback verificationCallback)
    {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeLabel("",
                (short) (MaskSeed.get() ^ 0xffffe679))).append(url);
        short seed = (short) (ShiftSeed.get() ^ 0x7bd5);
        short offset = (short) (ShiftSeed.get() ^ 0x55d8);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) - offset);
            count++;
        }
        StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(VerificationCallback.class.getSimpleName());
        short seed1 = (short) (KeySeed.get() ^ 0xffffe9bb);
        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + seed1 + seed1 + count1));
            count1++;
        }
        log(builder1.append(new String(chars1, 0, count1)).toString());

        // If the vault is unavailable, the callback gets url, null and the NOT_AVAILABLE pair, and
        // nothing is sent.
        if (!isAvailable()) {
            verificationCallback.onVerificationResult(url, null, ErrorRegistry.NOT_AVAILABLE.first, ErrorRegistry.NOT_AVAILABLE.second);
            return;
        }

        // getConfig().getConfig().getPath() supplies the id; the three-argument sendRequest uses
        // getBody instead.
        requestWithFallbackLegacy(url, body, verificationCallback, getConfig().getConfig().getPath());
    }

  /**
   * True only for a non-empty checksum that SecureStore.checkInput accepts.
   */
  public boolean isValidInput(String inputChecksum) {
    short seed = (short) (PadSeed.get() ^ 0x6b88);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    log(new String(chars, 0, count));
    // Null and empty input return false without calling SecureStore.
    return inputChecksum != null && !inputChecksum.isEmpty() && SecureStore.checkInput(inputChecksum);
  }

  /**
   * Only a java.net.CookieManager default handler is cleared; any other handler type, or no
   * handler, is left alone.
   */
  public void clearCookies() {
    CookieHandler handler = CookieHandler.getDefault();
    if (handler instanceof CookieManager) {
      CookieStore cookieStore = ((CookieManager)handler).getCookieStore();
      cookieStore.removeAll();
    }
  }

  /**
   * Byte-array entry point of LogUploader, after a fixed log line.
   */
  public void submitEncrypted(byte[] bytes, String input, UploadListener eventListener) {
    log(StringDecoder.decodeText("", (short) (KeySeed.get() ^ 0xffffde9b)));

    LogUploader task = new LogUploader();
    task.uploadBytes(bytes, input, eventListener);
  }

  /**
   * Logs on each call; wipeSession, signRequest and signData read the token through here.
   */
  public String getToken() {
    log(StringDecoder.decodeMessage("", (short) (MaskSeed.get() ^ 0xffffe394)));
    return KeyVault.getInstance().getToken();
  }

  /**
   * Creates a new manager on each call; checkAndRun, verifyAndReport and resetIfNeeded use this to
   * test for a key.
   */
  public boolean hasBiometricKey() {
    short seed = (short) (PadSeed.get() ^ 0x59b9);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    log(new String(chars, 0, count));

    BiometricKeyManager biometricKeyManager = new BiometricKeyManager();
    return biometricKeyManager.hasKey();
  }

  /**
   * Returns the listener set by setSessionListener, or null.
   */
  public SessionListener getSessionListener() {
    return sessionListener;
  }

  /**
   * Logs the fragment type and starts authentication through a new Transport.
   */
  public void startAuthentication(BaseAuthFragment fragment) {
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeDual("", (short) (MaskSeed.get() ^ 0xffffa198),
            (short) (MaskSeed.get() ^ 0xffffb207))).append(BaseAuthFragment.class.getSimpleName());
    short seed = (short) (ShiftSeed.get() ^ 0x16f3);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + count));
      count++;
    }
    log(builder.append(new String(chars, 0, count)).toString());

    Transport executor = new Transport();
    executor.startAuthentication(fragment);
  }

  /**
   * Logs a fixed line and returns KeyVault.convert(extraBytes, derKey).
   */
  public byte[] convertBytes(byte[] extraBytes, byte[] derKey) {
    log(StringDecoder.decodeSeeded("",
            (short) (KeySeed.get() ^ 0xfffff273), (short) (KeySeed.get() ^ 0xfffffa9a)));
    return KeyVault.getInstance().convert(extraBytes, derKey);
  }

  /**
   * Deprecated asynchronous request. accessKey is the sealed target and route the tag, with a
   * fresh CryptoContext built from four nulls; offline is logged (a fixed label when null) and set
   * as the listener.
   */
  @Deprecated
    public void sendLegacyRequest(String route, String accessKey, HashMap<String, String> body,
                                  VerificationCallback verificationCallback, ClientConfig offline) {
        String offlineStr;
        if (offline == null) {
            short seed = (short) (MaskSeed.get() ^ 0xfffff0b9);
            short offset = (short) (MaskSeed.get() ^ 0xffffcf92);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
                count++;
            }
            offlineStr = new String(chars, 0, count);
        } else {
            offlineStr = offline.toString();
        }
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeLabel("", (short) (ShiftSeed.get() ^ 0x553))).append(route);
        short seed = (short) (KeySeed.get() ^ 0xffffa411);
        short offset = (short) (KeySeed.get() ^ 0xffff92b6);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) - offset);
            count++;
        }
        String separator = new String(chars, 0, count);
        log(builder.append(separator).append(accessKey)
                .append(StringDecoder.decodeValue("",
                (short) (MaskSeed.get() ^ 0xffff8282))).append(VerificationCallback.class.getSimpleName())
                .append(separator).append(offlineStr)
                .append(StringDecoder.decodeString("", (short) (ShiftSeed.get() ^ 0x66a2))).toString());

        CryptoContext aes = new CryptoContext(null, null, null, null);

        if (getConfig().getSigner() == null) {
            short seed1 = (short) (KeySeed.get() ^ 0xffffa891);
            int[] chars1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int count1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.next();
                CharCodec codec = CharCodec.of(codePoint);
                chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + count1));
                count1++;
            }
            Log2.warn(new String(chars1, 0, count1));
        }

        byte[] signer = getConfig().getSigner().encodeSigner().getBytes();

        // The target here is the accessKey string, unlike sendRequestAsync and startRequest, which
        // pass a path or name.
        SealRequest request = new SealRequest(accessKey, signer, KeyVault.getSharedKey(), body);
        request.setCryptoContext(aes);

        RequestExecutor executor = new RequestExecutor(request, verificationCallback);
        executor.setTag(route);
        executor.setListener(offline);
        executor.execute(new Void[0]);
    }

  /**
   * Logs the operation text, or a fixed label for null, then runs CertificateTask with the
   * original array.
   */
  public void startCertificateTask(char[] tOp, CertificateCallback tErrorCallback) {
    String messageIntro;
    if(tOp == null)
      messageIntro = StringDecoder.decodeValue("", (short) (PadSeed.get() ^ 0x4ca1));
    else
      messageIntro = new String(tOp);

    StringBuilder builder = new StringBuilder();
    short seed = (short) (KeySeed.get() ^ 0xffffb891);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(messageIntro);
    short seed1 = (short) (PadSeed.get() ^ 0x2365);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(codec.toValue(codePoint) - (seed1 + count1));
      count1++;
    }
    StringBuilder builder2 = builder1.append(new String(chars1, 0, count1)).append(CertificateCallback.class.getSimpleName());
    short seed2 = (short) (PadSeed.get() ^ 0x1ce8);
    short offset2 = (short) (PadSeed.get() ^ 0x107c);
    int[] chars2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars2[count2] = codec.fromValue(seed2 + count2 + codec.toValue(codePoint) - offset2);
      count2++;
    }
    log(builder2.append(new String(chars2, 0, count2)).toString());

    CertificateTask task = new CertificateTask();
    task.run(tOp, tErrorCallback);
  }

  /**
   * Deprecated: logs entry and input and returns AppConfig.resolve under a decoded first argument,
   * the same shape as queryInt without the int parse.
   */
  @Deprecated
  public String formatKey(String entry, String input) {
    StringBuilder builder = new StringBuilder();
    short seed = (short) (ShiftSeed.get() ^ 0x3989);
    short offset = (short) (ShiftSeed.get() ^ 0x6cdf);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count) + offset);
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(entry)
            .append(StringDecoder.decodeKeyed("", (short) (MaskSeed.get() ^ 0xfffffab9), (short) (MaskSeed.get() ^ 0xffffe952)))
            .append(input);
    short seed1 = (short) (ShiftSeed.get() ^ 0x622a);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint));
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).toString());
    return AppConfig.resolve(StringDecoder.decodeDual("", (short) (PadSeed.get() ^ 0x46b0), (short) (PadSeed.get() ^ 0xcd3)), entry, input);
  }

  /**
   * Deletes the entry from KeyVault and then checks SecureStore. The && skips verifyEntry when
   * deleteEntry returns false, so the result is true only if both succeed.
   */
  public boolean removeEntry(String entry) {
    short seed = (short) (ShiftSeed.get() ^ 0x17a0);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
      count++;
    }
    log(new String(chars, 0, count));
    return KeyVault.getInstance().deleteEntry(entry) && SecureStore.verifyEntry(entry);
  }

  /**
   * Returns the stored status callback, or null.
   */
  public StatusCallback getStatusCallback() {
    return statusCallback;
  }

  /**
   * The authorization state comes from KeyVault.isAuthorized.
   */
  public boolean isAuthorized() {
    log(StringDecoder.decodeMessage("", (short) (PadSeed.get() ^ 0x73a0)));
    return KeyVault.getInstance().isAuthorized();
  }

  /**
   * Signs msg for url with the device key and token. String.valueOf(url) writes a null url as
   * "null" in the log.
   */
  public String signData(String url, char[] msg) {
    final String logMessage = msg == null
            ? StringDecoder.decodeLabel("", (short) (MaskSeed.get() ^ 0xffffefec))
            : String.valueOf(msg);
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodeDual("", (short) (ShiftSeed.get() ^ 0x1fd), (short) (ShiftSeed.get() ^ 0x6b26)))
            .append(String.valueOf(url));
    short seed = (short) (ShiftSeed.get() ^ 0x5427);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + count));
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(logMessage);
    short seed1 = (short) (ShiftSeed.get() ^ 0x2880);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + seed1 + count1 + codec.toValue(codePoint));
      count1++;
    }
    log(builder1.append(new String(chars1, 0, count1)).toString());

    String deviceKey = getDeviceKey();
    String accessKey = getToken();
    // msg is passed on unchanged, null included.
    return KeyVault.getInstance().signWithUrl(url, deviceKey, accessKey, msg);
  }

  /**
   * Returns KeyVault.deriveKey(input); getDeviceKey calls this with the install id bytes.
   */
  public byte[] deriveBytes(byte[] input) {
    short seed = (short) (ShiftSeed.get() ^ 0x372d);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + count));
      count++;
    }
    log(new String(chars, 0, count));
    return KeyVault.getInstance().deriveKey(input);
  }

  /**
   * Logs name and value, each shown as the same fixed label when null, then stores through
   * SecureStore with value first and name second.
   */
  public void storeValue(String name, String value) {
    short seed = (short) (ShiftSeed.get() ^ 0x1dd3);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + count));
      count++;
    }
    String valueText = new String(chars, 0, count);
    // valueText first serves as the null label for name, and is then overwritten by value when
    // value is non-null.
    String nameText = name == null ? valueText : name;
    if (value != null) {
      valueText = value;
    }
    StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decodePair("", (short) (KeySeed.get() ^ 0xffffe308),
            (short) (KeySeed.get() ^ 0xffffb05e))).append(nameText);
    short seed1 = (short) (KeySeed.get() ^ 0xfffff5a2);
    short offset1 = (short) (KeySeed.get() ^ 0xffffc3c1);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint) + offset1);
      count1++;
    }
    StringBuilder builder1 = builder.append(new String(chars1, 0, count1)).append(valueText);
    short seed2 = (short) (KeySeed.get() ^ 0xffff9ca1);
    int[] chars2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars2[count2] = codec.fromValue(seed2 + count2 + codec.toValue(codePoint));
      count2++;
    }
    log(builder1.append(new String(chars2, 0, count2)).toString());
    // The arguments reach SecureStore as given, nulls included, with a new 16-byte array as the
    // third argument.
    SecureStore.store(value, name, new byte[16]);
  }

  /**
   * Returns the vault's code array; hasEntries tests its length.
   */
  public int[] getCodes() {
    log(StringDecoder.decodeValue("", (short) (PadSeed.get() ^ 0x2f4)));

    return KeyVault.getInstance().getCodes();
  }

  /**
   * Checks vault availability, then sends through requestWithFallbackLegacy with the endpoint body
   * as the report id.
   */
  public void sendRequest(String url, HashMap<String, String> dataList, VerificationCallback verificationCallback) {
    StringBuilder builder = new StringBuilder();
    short seed = (short) (MaskSeed.get() ^ 0xffff9611);
    short offset = (short) (MaskSeed.get() ^ 0xfffffba1);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars[count] = codec.fromValue(seed + count + codec.toValue(codePoint) + offset);
      count++;
    }
    StringBuilder builder1 = builder.append(new String(chars, 0, count)).append(url);
    short seed1 = (short) (MaskSeed.get() ^ 0xffffbd09);
    int[] chars1 = new int["".length()];
    CodePointReader reader1 = new CodePointReader("");
    int count1 = 0;
    while (reader1.hasNext()) {
      int codePoint = reader1.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars1[count1] = codec.fromValue(seed1 + count1 + codec.toValue(codePoint));
      count1++;
    }
    StringBuilder builder2 = builder1.append(new String(chars1, 0, count1)).append(VerificationCallback.class.getSimpleName());
    short seed2 = (short) (MaskSeed.get() ^ 0xffff99a7);
    short offset2 = (short) (MaskSeed.get() ^ 0xffffd1d3);
    int[] chars2 = new int["".length()];
    CodePointReader reader2 = new CodePointReader("");
    int count2 = 0;
    while (reader2.hasNext()) {
      int codePoint = reader2.next();
      CharCodec codec = CharCodec.of(codePoint);
      chars2[count2] = codec.fromValue(codec.toValue(codePoint) - (seed2 + count2) - offset2);
      count2++;
    }
    log(builder2.append(new String(chars2, 0, count2)).toString());

    if (!isAvailable()) {
      verificationCallback.onVerificationResult(
          url, null, ErrorRegistry.NOT_AVAILABLE.first, ErrorRegistry.NOT_AVAILABLE.second);
      return;
    }

    // getBody supplies the id here, where sendPathRequest uses getPath.
    String uniqueIdentifier = getConfig().getConfig().getBody();
    requestWithFallbackLegacy(url, dataList, verificationCallback, uniqueIdentifier);
  }
}
