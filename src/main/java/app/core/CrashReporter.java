/*
 * Catches uncaught exceptions, turns each one into a report and stores it encrypted in a local
 * SQLite table before handing the crash on. uncaughtException calls saveCrashReport, which picks a
 * report URL from the environment flags and gets an encryptor. It then builds a JSONObject holding
 * a text body (environment flag, timestamp, stack trace), device details, platform and app
 * version, a device identifier and the date. The JSON is encrypted, Base64-encoded and inserted as
 * one row with a hash key and the URL property. The handler given to the constructor is called
 * afterwards from a finally block whenever it is non-null.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyterex.android.apps.colleagueapp.CIConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private static final String TAG = CrashReporter.class.getSimpleName();
	/**
	 * One formatter is shared by every instance; its zone is set once in the static block below,
	 * so report dates do not follow the device's default zone.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat(StringDecoder.decodeString("", (short)(KeyProvider.seed()^19809), (short)(KeyProvider.seed()^2713)));
	private final Context context;
	/**
	 * May be null; the crash is then not passed on after the report is saved.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler;

	static {
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone(StringDecoder.decodeText("", (short)(KeyProvider.seed()^23107))));
	}

	public CrashReporter(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
		this.context = context;
		this.defaultHandler = defaultHandler;
	}

	/**
	 * Prints the full trace, including any cause chain, into an in-memory writer and returns the
	 * collected text.
	 */
	public static String stackTraceToString(Throwable throwable) {
		StringWriter result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result, true);
		throwable.printStackTrace(printWriter);
		return result.getBuffer().toString();
	}

	/**
	 * The QA flag is checked first, so if both the QA and stage flags are set, the QA branch wins;
	 * any other setup falls to the last branch.
	 */
	private String getReportUrl() {
		if (CIConfig.getInstance().isQa()) {
			return StringDecoder.decodeLiteral("", (short)(SeedKeys.seed()^12107));
		} else if (CIConfig.getInstance().isStage()) {
			short b = (short)(KeySource.seed()^33661);
			short b2 = (short)(KeySource.seed()^48064);
			int[] codes = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int codePoint = reader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				// Each code point is mapped to an index by the decoder for its range, shifted by
				// b2 minus (b plus its position), and mapped back; for example, index 10 at
				// position 2 with b=3 and b2=5 gives 10-(3+2)+5 = 10.
				codes[length] = decoder.fromIndex(decoder.toIndex(codePoint) - (b + length) + b2);
				length++;
			}
			return new String(codes, 0, length);
		} else {
			return StringDecoder.decodeChars("", (short)(KeyProvider.seed()^15486), (short)(KeyProvider.seed()^3529));
		}
	}

	/**
	 * Exceptions thrown inside the try block are logged along with the partly built report instead
	 * of being rethrown; the URL lookup and encryptor creation run before that block, so their
	 * failures reach the caller.
	 */
	public void saveCrashReport(Throwable e) {
		String urlProperty = CIConfig.getInstance().getUrlProperty(getReportUrl());
		ReportEncryptor encryptor = ReportEncryptor.create(context, TAG);
		// Without an encryptor nothing is stored: a warning is logged and the method returns
		// early.
		if (encryptor == null) {
			short missingKey = (short)(KeyProvider.seed()^28849);
			int[] missingCodes = new int["".length()];
			CodePointReader missingReader = new CodePointReader("");
			int missingLength = 0;
			while (missingReader.hasNext()) {
				int codePoint = missingReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				missingCodes[missingLength] = decoder.fromIndex(missingKey + missingLength + decoder.toIndex(codePoint));
				missingLength++;
			}
			EventLogger.warn(TAG, new String(missingCodes, 0, missingLength));
			return;
		}
		JSONObject report = new JSONObject();
		try {
			// One timestamp is taken and reused for both the body text and the top-level date
			// field, so the two always agree.
			String dateString = DATE_FORMAT.format(new Date());
			StringBuffer content = new StringBuffer();
			content.append(StringDecoder.decodeMessage("", (short)(KeyProvider.seed()^22582), (short)(KeyProvider.seed()^29601)));

			short qaKey = (short)(SeedKeys.seed()^20012);
			int[] qaCodes = new int["".length()];
			CodePointReader qaReader = new CodePointReader("");
			int qaLength = 0;
			while (qaReader.hasNext()) {
				int codePoint = qaReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				qaCodes[qaLength] = decoder.fromIndex(decoder.toIndex(codePoint) - (qaKey + qaKey + qaKey + qaLength));
				qaLength++;
			}
			// The QA flag is appended as the text "true" or "false" after its label.
			content.append(new String(qaCodes, 0, qaLength)).append(CIConfig.getInstance().isQa());

			content.append(StringDecoder.decodeValue("", (short)(KeySource.seed()^34846)));
			short dateKey = (short)(SeedKeys.seed()^18511);
			int[] dateCodes = new int["".length()];
			CodePointReader dateReader = new CodePointReader("");
			int dateLength = 0;
			while (dateReader.hasNext()) {
				int codePoint = dateReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				dateCodes[dateLength] = decoder.fromIndex(decoder.toIndex(codePoint) - (dateKey + dateLength));
				dateLength++;
			}
			content.append(new String(dateCodes, 0, dateLength)).append(dateString);

			// The whole stack trace goes into the body, after its label and after the timestamp.
			content.append(StringDecoder.decodeString("", (short)(SeedSource.seed()^44251), (short)(SeedSource.seed()^37321))).append(stackTraceToString(e));

			short endKey = (short)(KeyProvider.seed()^14108);
			int[] endCodes = new int["".length()];
			CodePointReader endReader = new CodePointReader("");
			int endLength = 0;
			while (endReader.hasNext()) {
				int codePoint = endReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				endCodes[endLength] = decoder.fromIndex(endKey + endKey + endKey + endLength + decoder.toIndex(codePoint));
				endLength++;
			}
			content.append(new String(endCodes, 0, endLength));
			// The body is stored as a single string under one key.
			report.put(StringDecoder.decodeLiteral("", (short)(KeyProvider.seed()^6)), content.toString());

			short detailsKey = (short)(SeedSource.seed()^37351);
			short detailsOffset = (short)(SeedSource.seed()^53115);
			int[] detailsCodes = new int["".length()];
			CodePointReader detailsReader = new CodePointReader("");
			int detailsLength = 0;
			while (detailsReader.hasNext()) {
				int codePoint = detailsReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				detailsCodes[detailsLength] = decoder.fromIndex(decoder.toIndex(codePoint) - (detailsKey + detailsLength) + detailsOffset);
				detailsLength++;
			}
			report.put(new String(detailsCodes, 0, detailsLength), DeviceInfo.getSummary());
			// Platform and app version are joined with their labels into one string value.
			report.put(StringDecoder.decodeChars("", (short)(KeySource.seed()^38128), (short)(KeySource.seed()^58825)), new StringBuilder().append(StringDecoder.decodeName("", (short)(SeedKeys.seed()^20392))).append(DeviceInfo.getPlatform()).append(StringDecoder.decodeMessage("", (short)(SeedKeys.seed()^12719), (short)(SeedKeys.seed()^6162))).append(AppInfo.getVersion(context)).toString());

			short identifierKey = (short)(SeedSource.seed()^53297);
			int[] identifierCodes = new int["".length()];
			CodePointReader identifierReader = new CodePointReader("");
			int identifierLength = 0;
			while (identifierReader.hasNext()) {
				int codePoint = identifierReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				identifierCodes[identifierLength] = decoder.fromIndex(decoder.toIndex(codePoint) - (identifierKey + identifierKey + identifierKey + identifierLength));
				identifierLength++;
			}
			// The identifier is read through the application context rather than the context
			// passed in.
			report.put(new String(identifierCodes, 0, identifierLength), DeviceInfo.getIdentifier(context.getApplicationContext()));

			short extraKey = (short)(KeyProvider.seed()^29866);
			int[] extraCodes = new int["".length()];
			CodePointReader extraReader = new CodePointReader("");
			int extraLength = 0;
			while (extraReader.hasNext()) {
				int codePoint = extraReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				extraCodes[extraLength] = decoder.fromIndex(extraKey + extraKey + extraLength + decoder.toIndex(codePoint));
				extraLength++;
			}
			String extraField = new String(extraCodes, 0, extraLength);
			short extraValueKey = (short)(SeedKeys.seed()^22044);
			int[] extraValueCodes = new int["".length()];
			CodePointReader extraValueReader = new CodePointReader("");
			int extraValueLength = 0;
			while (extraValueReader.hasNext()) {
				int codePoint = extraValueReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				extraValueCodes[extraValueLength] = decoder.fromIndex(decoder.toIndex(codePoint) - (extraValueKey + extraValueLength));
				extraValueLength++;
			}
			report.put(extraField, new String(extraValueCodes, 0, extraValueLength));
			report.put(StringDecoder.decodeString("", (short)(SeedSource.seed()^46751), (short)(SeedSource.seed()^39874)), dateString);
			ContentValues values = new ContentValues();
			// The row key is the decimal text of report.hashCode(); a hash of 12345, for example,
			// is stored as "12345".
			values.put(StringDecoder.decodeText("", (short)(KeyProvider.seed()^20195)), Integer.toString(report.hashCode()));
			values.put(StringDecoder.decodeLiteral("", (short)(SeedKeys.seed()^11259)), urlProperty);
			// The JSON text is encrypted and the result is Base64-encoded before it goes into the
			// row.
			values.put(StringDecoder.decodeField("", (short)(SeedKeys.seed()^16660), (short)(SeedKeys.seed()^2997)), Base64Encoder.encode(encryptor.encrypt(report.toString())));
			values.put(StringDecoder.decodeChars("", (short)(KeySource.seed()^59081), (short)(KeySource.seed()^53018)), Integer.valueOf(200));
			SQLiteOpenHelper reportDatabase = new ReportDatabase(context, TAG);
			// Locking on ReportDatabase.class keeps saves from different threads from opening,
			// inserting and closing the database at the same time.
			synchronized (ReportDatabase.class) {
				SQLiteDatabase db = reportDatabase.getWritableDatabase();
				// insertOrThrow raises an exception if the insert fails; the catch below then logs
				// it.
				db.insertOrThrow(StringDecoder.decodeName("", (short)(SeedSource.seed()^60347)), null, values);
				db.close();
			}
		} catch (Exception e2) {
			EventLogger.error(TAG, StringDecoder.decodeMessage("", (short)(SeedKeys.seed()^22524), (short)(SeedKeys.seed()^25659)), e2, report);
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		try {
			try {
				saveCrashReport(e);
			} catch (Exception saveError) {
				// Builds the first log message inline, shifting each code point by three times the
				// key plus its position.
				short failureKey = (short)(SeedKeys.seed()^18836);
				int[] failureCodes = new int["".length()];
				CodePointReader failureReader = new CodePointReader("");
				int failureLength = 0;
				while (failureReader.hasNext()) {
					int codePoint = failureReader.nextCodePoint();
					CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
					failureCodes[failureLength] = decoder.fromIndex(decoder.toIndex(codePoint) - (failureKey + failureKey + failureKey + failureLength));
					failureLength++;
				}
				EventLogger.error(TAG, new String(failureCodes, 0, failureLength), saveError);
				short crashKey = (short)(SeedSource.seed()^62048);
				int[] crashCodes = new int["".length()];
				CodePointReader crashReader = new CodePointReader("");
				int crashLength = 0;
				while (crashReader.hasNext()) {
					int codePoint = crashReader.nextCodePoint();
					CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
					crashCodes[crashLength] = decoder.fromIndex(crashKey + crashKey + crashLength + decoder.toIndex(codePoint));
					crashLength++;
				}
				// The original throwable is logged too, so it is not lost when the report could
				// not be stored.
				EventLogger.error(TAG, new String(crashCodes, 0, crashLength), e);
			}
		} finally {
			// The previous handler always gets the crash, whatever happened while saving it
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(t, e);
			}
		}
	}
	
}
