/*
 * Builds and reads android.os.WorkSource objects through methods looked up by reflection once at
 * class load, with method names produced at run time by StringDecoder or a CharDecoder loop. A
 * failed lookup leaves null, and callers then fall back: createWorkSource returns a bare
 * WorkSource, getSize returns 0 and getNameAt null. createWorkSourceForPackage resolves a
 * package's uid through ContextCache before building, getNames walks entries by index, and
 * hasPermission asks ContextCache's helper about one permission for this app.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.WorkSource;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkSourceCompat {
  /**
   * Resolved in declaration order at class load; each field holds null when its lookup threw.
   */
  private static final Method nameMethod = lookupNameMethod();
  private static final Method addMethod = lookupAddMethod();
  private static final Method sizeMethod = lookupSizeMethod();
  private static final Method uidMethod = lookupUidMethod();
  private static final Method nameMethodIfSupported = lookupNameAtMethod();

  private static Method lookupUidMethod() {
    // The name comes from this loop: each code point is shifted by its CharDecoder, offset by
    // three times the key plus its position, then transformed.
    short s = (short) (SaltProvider.nextInt() ^ 0x54e1);
    int[] iArr = new int["".length()];
    CodePointReader codePointReader = new CodePointReader("");
    int i = 0;
    while (codePointReader.hasNextCodePoint()) {
      int codePoint = codePointReader.nextCodePoint();
      CharDecoder lookup = CharDecoder.forCodePoint(codePoint);
      iArr[i] = lookup.transform(s + s + s + i + lookup.shiftFor(codePoint));
      i++;
    }
    String str = new String(iArr, 0, i);
    Method method = null;
    try {
      // Expects a single int parameter; any exception leaves method null.
      method = WorkSource.class.getMethod(str, Integer.TYPE);
    } catch (Exception e) {
    }
    return method;
  }

  /**
   * Prefers the (int, String) method, passing an empty string for a null package, otherwise the
   * single-int method; a failed invoke is logged through Log.wtf and the WorkSource is still
   * returned.
   */
  private static WorkSource createWorkSource(int uid, String packageName) {
    WorkSource workSource = new WorkSource();
    Method method = addMethod;
    // Message and tag are decoded up front for the Log.wtf call, whether or not it runs.
    short s1 = (short) (KeyProviderD.nextInt() ^ 0xffffd396);
    short s2 = (short) (KeyProviderD.nextInt() ^ 0xffffc7a1);
    int[] iArr = new int["".length()];
    CodePointReader codePointReader = new CodePointReader("");
    int i1 = 0;
    while (codePointReader.hasNextCodePoint()) {
      int codePoint = codePointReader.nextCodePoint();
      CharDecoder lookup = CharDecoder.forCodePoint(codePoint);
      iArr[i1] = lookup.transform(s1 + i1 + lookup.shiftFor(codePoint) + s2);
      i1++;
    }
    String message = new String(iArr, 0, i1);
    short s4 = (short) (KeyProvider.nextInt() ^ 0x2963);
    int[] iArr2 = new int["".length()];
    CodePointReader codePointReader2 = new CodePointReader("");
    int i2 = 0;
    while (codePointReader2.hasNextCodePoint()) {
      int codePoint = codePointReader2.nextCodePoint();
      CharDecoder lookup = CharDecoder.forCodePoint(codePoint);
      iArr2[i2] = lookup.transform(s4 + i2 + lookup.shiftFor(codePoint));
      i2++;
    }
    String tag = new String(iArr2, 0, i2);
    Exception e;
    if (method != null) {
      try {
        Object[] objArr = new Object[2];
        objArr[0] = uid;
        objArr[1] = packageName == null ? "" : packageName;
        addMethod.invoke(workSource, objArr);
        return workSource;
      } catch (Exception e2) {
        e = e2;
      }
    } else {
      // With neither method found, the WorkSource is returned empty and nothing is logged.
      Method method2 = nameMethod;
      if (method2 == null) {
        return workSource;
      }
      try {
        method2.invoke(workSource, uid);
        return workSource;
      } catch (Exception e3) {
        e = e3;
      }
    }
    Log.wtf(tag, message, e);
    return workSource;
  }

  /**
   * Returns null when context, its package manager or packageName is null, when no ApplicationInfo
   * comes back, or when the package is not found, logging an error in the last two cases;
   * otherwise builds from the package's uid.
   */
  public static WorkSource createWorkSourceForPackage(Context context, String packageName) {
    String I = StringDecoder.decodeWithKey("", (short) (SaltProvider.nextInt() ^ 0x7395));
    if (context == null || context.getPackageManager() == null || packageName == null) {
      return null;
    }
    try {
      ApplicationInfo applicationInfo2 = ContextCache.getInstance(context).getApplicationInfo2(packageName, 0);
      if (applicationInfo2 == null) {
        StringBuilder sb = new StringBuilder(StringDecoder.decodeMixed("", (short) (SaltProvider.nextInt() ^ 0x517), (short) (SaltProvider.nextInt() ^ 0x4e6e)));
        sb.append(packageName);
        Log.e(I, sb.toString());
        return null;
      }
      return createWorkSource(applicationInfo2.uid, packageName);
    } catch (PackageManager.NameNotFoundException e) {
      StringBuilder sb2 = new StringBuilder(StringDecoder.decodeReversed("", (short) (SaltProvider.nextInt() ^ 0x4be1)));
      sb2.append(packageName);
      Log.e(I, sb2.toString());
      return null;
    }
  }

  /**
   * Returns true only when checkPermission2 gives 0 for the decoded permission name and this app's
   * package; a null context or package manager gives false.
   */
  public static boolean hasPermission(Context context) {
    if (context == null || context.getPackageManager() == null) {
      return false;
    }
    PackageHelper instance = ContextCache.getInstance(context);
    int i=0;
    String packageName = context.getPackageName();
    short nextInt=(short) (KeyProvider.nextInt()^0x2cd3);
    short nextInt2=(short) (KeyProvider.nextInt()^0x6172);
    int[] iArr = new int["".length()];
    CodePointReader codePointReader = new CodePointReader("");
    int i2=0;
    while (codePointReader.hasNextCodePoint()) {
      int codePoint = codePointReader.nextCodePoint();
      CharDecoder lookup = CharDecoder.forCodePoint(codePoint);
      int shiftFor=lookup.shiftFor(codePoint);
      // Each point's shift has the first key plus its position subtracted and the second key added
      // before transform.
      iArr[i2] = lookup.transform((shiftFor - (nextInt + i2)) + nextInt2);
      i2++;
    }
    // i stays 0, so the whole decoded array is used.
    if (instance.checkPermission2(new String(iArr, i, i2), packageName) == 0) {
      return true;
    }
    return false;
  }

  /**
   * Looks up a single-int method named by StringDecoder.decodeShifted; a null result makes
   * createWorkSource skip this path.
   */
  private static Method lookupNameMethod() {
    Method method = null;
    String U = StringDecoder.decodeShifted("", (short) (SaltProvider.nextInt() ^ 0x246c));
    try {
      method = WorkSource.class.getMethod(U, Integer.TYPE);
    } catch (Exception e) {
    }
    return method;
  }

  /**
   * Looks up a no-argument method whose Integer result getSize reads as the entry count.
   */
  private static Method lookupSizeMethod() {
    short nextInt2=(short) (KeyProvider.nextInt()^0x1b4b);
    int i=0;
    short nextInt=(short) (KeyProvider.nextInt()^0x6b92);
    int[] iArr = new int["".length()];
    CodePointReader codePointReader = new CodePointReader("");
    int i2=0;
    while (codePointReader.hasNextCodePoint()) {
      int codePoint = codePointReader.nextCodePoint();
      CharDecoder lookup = CharDecoder.forCodePoint(codePoint);
      int shiftFor=lookup.shiftFor(codePoint);
      // Each point's shift is offset by the first key plus its position minus the second key, then
      // transformed.
      iArr[i2] = lookup.transform(nextInt2 + i2 + shiftFor - nextInt);
      i2++;
    }
    String str = new String(iArr, i, i2);
    Method method = null;
    try {
      method = WorkSource.class.getMethod(str, new Class[0]);
    } catch (Exception e) {
    }
    return method;
  }

  /**
   * Returns null when nameMethodIfSupported is missing or the invoke throws, the latter logged
   * through Log.wtf; getNames leaves such entries out.
   */
  private static String getNameAt(WorkSource workSource, int i) {
    Method method = nameMethodIfSupported;
    if (method == null) {
      return null;
    }
    try {
      return (String) method.invoke(workSource, i);
    } catch (Exception e) {
      Log.wtf(StringDecoder.decodeInterleaved("", (short) (KeyProvider.nextInt() ^ 0x227e), (short) (KeyProvider.nextInt() ^ 0x21c4)), StringDecoder.decodeWithKeys("", (short) (SeedProvider.nextInt() ^ 0xffffc3ad), (short) (SeedProvider.nextInt() ^ 0xfffffbce)), e);
      return null;
    }
  }

  /**
   * Tried only when VersionCheck.isSupported() is true; any lookup failure returns null.
   */
  private static Method lookupNameAtMethod() {
    if (VersionCheck.isSupported()) {
      String M = StringDecoder.decodeMasked("", (short) (KeyProviderD.nextInt() ^ 0xffffcb99));
      try {
        return WorkSource.class.getMethod(M, Integer.TYPE);
      } catch (Exception e) {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * A missing method or a failed invoke both give 0, which getNames treats as no entries.
   */
  private static int getSize(WorkSource workSource) {
    Method method = sizeMethod;
    if (method == null) {
      return 0;
    }
    try {
      return ((Integer) method.invoke(workSource, new Object[0])).intValue();
    } catch (Exception e) {
      Log.wtf(StringDecoder.decodePlain("", (short) (SeedProvider.nextInt() ^ 0xffffd1c9)), StringDecoder.decodeMasked("", (short) (KeyProvider.nextInt() ^ 0x284)), e);
      return 0;
    }
  }

  /**
   * A null WorkSource or size 0 gives Collections.emptyList(), which cannot be modified; otherwise
   * a new list of the names at indexes 0 to size-1 that StringChecks.isEmpty does not reject, so
   * size 3 with one null name yields two entries.
   */
  public static List<String> getNames(WorkSource workSource) {
    int size = workSource == null ? 0 : getSize(workSource);
    if (size == 0) {
      return Collections.emptyList();
    }
    ArrayList<String> arrayList = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      String nameAt = getNameAt(workSource, i);
      if (!StringChecks.isEmpty(nameAt)) {
        arrayList.add(nameAt);
      }
    }
    return arrayList;
  }

  /**
   * Looks up an (int, String) method only when VersionCheck.isSupported() is true; finding it
   * makes createWorkSource pass the package name along with the uid.
   */
  private static Method lookupAddMethod() {
    if (VersionCheck.isSupported()) {
      short R=(short) (SeedProvider.nextInt()^0xfffffd15);
      int i=0;
      int[] iArr = new int["".length()];
      CodePointReader codePointReader = new CodePointReader("");
      int i2=0;
      while (codePointReader.hasNextCodePoint()) {
        int codePoint = codePointReader.nextCodePoint();
        CharDecoder lookup = CharDecoder.forCodePoint(codePoint);
        int shiftFor=lookup.shiftFor(codePoint);
        // Here each point's shift has the key plus its position subtracted before transform.
        iArr[i2] = lookup.transform(shiftFor - (R + i2));
        i2++;
      }
      String str = new String(iArr, i, i2);
      try {
        return WorkSource.class.getMethod(str, Integer.TYPE, String.class);
      } catch (Exception e) {
        return null;
      }
    } else {
      return null;
    }
  }
}
