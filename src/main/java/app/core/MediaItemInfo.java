/*
 * Describes one media item (id, title, subtitle, description, icon bitmap and URI, extras and
 * media URI) and converts it to and from a platform description object. fromPlatform reads each
 * field through PlatformDescAccess and caches the source object. toPlatform builds and caches one
 * through PlatformDescRawBuilder, storing the media URI in the extras bundle below API 23.
 * Parceling writes the fields directly below API 21 and writes the platform object otherwise; the
 * Parcel constructor reads the fields in the direct order.
 */
package app.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class MediaItemInfo implements Parcelable {
    public static final String KEY_PRIMARY;
    public static final String KEY_SECONDARY;
    public static final String KEY_TERTIARY;
    public static final String KEY_QUATERNARY;
    public static final long FLAG_ZERO = 0L;
    public static final long FLAG_ONE = 1L;
    public static final long FLAG_TWO = 2L;
    public static final long FLAG_TWO_ALT = 2L;
    public static final long FLAG_THREE = 3L;
    public static final long FLAG_FOUR = 4L;
    public static final long FLAG_FIVE = 5L;
    public static final long FLAG_SIX = 6L;
    public static final long FLAG_ZERO_ALT = 0L;
    public static final long FLAG_ONE_ALT = 1L;
    public static final Creator<MediaItemInfo> CREATOR;
    private final String mediaId;
    private final CharSequence title;
    private final CharSequence subtitle;
    private final CharSequence description;
    private final Bitmap icon;
    private final Uri iconUri;
    private final Bundle extras;
    private final Uri mediaUri;
    /**
     * Holds the platform object once fromPlatform sets it or toPlatform first builds it; every
     * later toPlatform call returns it.
     */
    private Object platformObject;

    /**
     * Reads in the order writeToParcel writes below API 21: id, the three text fields, icon, icon
     * URI, extras, then media URI.
     */
    public MediaItemInfo(Parcel parcel) {
        mediaId = parcel.readString();
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        subtitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        description = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // The class's own loader is used to rebuild the bitmap, the URIs and the bundle.
        ClassLoader classLoader = getClass().getClassLoader();
        icon = (Bitmap) parcel.readParcelable(classLoader);
        iconUri = (Uri) parcel.readParcelable(classLoader);
        extras = parcel.readBundle(classLoader);
        mediaUri = (Uri) parcel.readParcelable(classLoader);
    }

    public MediaItemInfo(String mediaId, CharSequence title, CharSequence subtitle, CharSequence description,
            Bitmap icon, Uri iconUri, Bundle extras, Uri mediaUri) {
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.icon = icon;
        this.iconUri = iconUri;
        this.extras = extras;
        this.mediaUri = mediaUri;
    }

    public static MediaItemInfo fromPlatform(Object platformDescription) {
        Uri platformArtUri;
        Bundle resultExtras = null;

        // Below API 21 no conversion is done and the result is null, as it is for a null argument.
        if (platformDescription == null || Build.VERSION.SDK_INT < 21) {
            return null;
        }
        PlatformDescBuilder builder = new PlatformDescBuilder();
        builder.setMediaId(PlatformDescAccess.getMediaId(platformDescription));
        builder.setTitle(PlatformDescAccess.getTitle(platformDescription));
        builder.setSubtitle(PlatformDescAccess.getSubtitle(platformDescription));
        builder.setDescription(PlatformDescAccess.getDescription(platformDescription));
        builder.setIconBitmap(PlatformDescAccess.getIconBitmap(platformDescription));
        builder.setIconUri(PlatformDescAccess.getIconUri(platformDescription));
        Bundle extrasBundle = PlatformDescAccess.getExtras(platformDescription);
        short key = (short) (KeySourceD.nextInt() ^ 0xffffb4e6);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // The extras key for the media URI is rebuilt here by raising each code point's value
            // by twice the key plus its position.
            codePoints[i] = decoder.fromValue(key + key + i + decoder.toValue(codePoint));
            i++;
        }
        String uriKey = new String(codePoints, 0, i);
        if (extrasBundle != null) {
            BundleUtils.prepare(extrasBundle);
            platformArtUri = (Uri) extrasBundle.getParcelable(uriKey);
        } else {
            platformArtUri = null;
        }
        if (platformArtUri != null) {
            short key2 = (short) (KeyProvider.nextInt() ^ 0x58be);
            int[] codePoints2 = new int["".length()];
            CodePointReader codePointReader2 = new CodePointReader("");
            int i2 = 0;
            while (codePointReader2.hasNext()) {
                int codePoint = codePointReader2.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints2[i2] = decoder.fromValue(decoder.toValue(codePoint) - (key2 + i2));
                i2++;
            }
            String flagKey = new String(codePoints2, 0, i2);
            // extras holding nothing but the stored media URI and its flag are dropped
            if (!extrasBundle.containsKey(flagKey) || extrasBundle.size() != 2) {
                extrasBundle.remove(uriKey);
                extrasBundle.remove(flagKey);
                resultExtras = extrasBundle;
            }
        } else {
            resultExtras = extrasBundle;
        }
        builder.setExtras(resultExtras);
        if (platformArtUri != null) {
            builder.setMediaUri(platformArtUri);
        } else if (Build.VERSION.SDK_INT >= 23) {
            builder.setMediaUri(IconUriReader.read(platformDescription));
        }
        MediaItemInfo item = builder.build();
        // Keeping the source object means toPlatform returns it unchanged instead of building a
        // new one.
        item.platformObject = platformDescription;
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object toPlatform() {
        // Only fromPlatform and the code below set platformObject, and both require API 21, so
        // below 21 this returns null.
        if (platformObject != null || Build.VERSION.SDK_INT < 21) {
            return platformObject;
        }
        Object o = PlatformDescRawBuilder.newBuilder();
        PlatformDescRawBuilder.setMediaId(o, mediaId);
        PlatformDescRawBuilder.setTitle(o, title);
        PlatformDescRawBuilder.setSubtitle(o, subtitle);
        PlatformDescRawBuilder.setDescription(o, description);
        PlatformDescRawBuilder.setIconBitmap(o, icon);
        PlatformDescRawBuilder.setIconUri(o, iconUri);
        Bundle bundle = extras;
        // before API 23 the media URI travels inside the extras bundle
        if (Build.VERSION.SDK_INT < 23 && mediaUri != null) {
            // A bundle created here carries the flag entry; for example, null extras plus a URI
            // give a two-entry bundle that fromPlatform turns back into null extras.
            if (bundle == null) {
                bundle = new Bundle();
                short key = (short) (KeyProvider.nextInt() ^ 0x30a0);
                short key2 = (short) (KeyProvider.nextInt() ^ 0x701);
                int[] codePoints = new int["".length()];
                CodePointReader codePointReader = new CodePointReader("");
                int i = 0;
                while (codePointReader.hasNext()) {
                    int codePoint = codePointReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codePoints[i] = decoder.fromValue(key + i + decoder.toValue(codePoint) - key2);
                    i++;
                }
                bundle.putBoolean(new String(codePoints, 0, i), true);
            }
            Uri uri = mediaUri;
            short key3 = (short) (KeyProvider3.nextInt() ^ 0xffffab08);
            int[] codePoints2 = new int["".length()];
            CodePointReader codePointReader2 = new CodePointReader("");
            int i2 = 0;
            while (codePointReader2.hasNext()) {
                int codePoint = codePointReader2.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints2[i2] = decoder.fromValue(key3 + key3 + key3 + i2 + decoder.toValue(codePoint));
                i2++;
            }
            // When extras is not null, bundle is that same object, so the URI is written into this
            // item's own extras bundle.
            bundle.putParcelable(new String(codePoints2, 0, i2), uri);
        }
        PlatformDescRawBuilder.setExtras(o, bundle);
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the URI is set on the platform object directly, not in the extras.
            PlatformDescExtras.setMediaUri(o, mediaUri);
        }
        // Cached so that repeated calls, including those from writeToParcel, return the same
        // object.
        platformObject = PlatformDescRawBuilder.build(o);
        return platformObject;
    }

    @Override
    public String toString() {
        // StringBuilder writes the text null for a null title, subtitle or description, and the
        // separator is rebuilt on each call.
        StringBuilder sb = new StringBuilder().append(title);
        short key = (short) (KeyProvider.nextInt() ^ 0x762c);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + key + i));
            i++;
        }
        String separator = new String(codePoints, 0, i);
        return sb.append(separator).append(subtitle).append(separator).append(description).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Below API 21 the fields are written directly in the order the Parcel constructor reads
        // them; otherwise the platform object is built or reused and written instead.
        if (Build.VERSION.SDK_INT < 21) {
            parcel.writeString(mediaId);
            TextUtils.writeToParcel(title, parcel, i);
            TextUtils.writeToParcel(subtitle, parcel, i);
            TextUtils.writeToParcel(description, parcel, i);
            parcel.writeParcelable(icon, i);
            parcel.writeParcelable(iconUri, i);
            parcel.writeBundle(extras);
            parcel.writeParcelable(mediaUri, i);
            return;
        }
        PlatformDescAccess.writeToParcel(toPlatform(), parcel, i);
    }

    public Uri getIconUri() {
        return iconUri;
    }

    public String getMediaId() {
        return mediaId;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bundle getExtras() {
        return extras;
    }

    public CharSequence getDescription() {
        return description;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    static {
        // The four key strings are decoded at class load, each from its own single key or key
        // pair, and CREATOR is assigned after them.
        KEY_PRIMARY = StringDecoder.decodeWithKeys("",
                (short) (SeedKeys.nextInt() ^ 0x55ab), (short) (SeedKeys.nextInt() ^ 0x7d15));
        KEY_SECONDARY = StringDecoder.decodeSingle("",
                (short) (KeySourceD.nextInt() ^ 0xffffce5c));
        KEY_TERTIARY = StringDecoder.decodeWithKeyPair("",
                (short) (KeyProvider.nextInt() ^ 0x38f3), (short) (KeyProvider.nextInt() ^ 0x797));
        short key = (short) (SeedKeys.nextInt() ^ 0x11c9);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each value is lowered by three times the key plus its position; with key 4 at
            // position 1, a value of 100 becomes 100 - 13 = 87.
            codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + key + key + i));
            i++;
        }
        KEY_QUATERNARY = new String(codePoints, 0, i);
        CREATOR = new MediaItemInfoCreator();
    }
}
