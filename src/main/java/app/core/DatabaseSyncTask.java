/*
 * Uploads stored reports in the background and deletes each row the server accepts. doInBackground
 * reads rows from a ReportDatabase and keeps those whose report table name contains a configured
 * value. It turns the stored data into a JSONObject, either by Base64-decoding and decrypting it
 * with ReportEncryptor or by parsing it as plain JSON. persistResponse then sends the object
 * through one shared Sender and Batch. On status 200 it deletes the row matching its time. Names
 * for tables, columns, headers and properties are built at run time by keyed code-point loops.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Pair;

import com.cyterex.android.apps.colleagueapp.CIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseSyncTask extends AsyncTask<Context, Void, Void> {

    private static final String TAG = DatabaseSyncTask.class.getSimpleName();
    private Context context;

	/**
	 * Picks the property key for the upload URL by environment, checking QA first, then stage, and
	 * otherwise the default. Each branch builds its string by passing every source code point
	 * through GlyphMapper, adding or subtracting keys and the position count.
	 */
	private String resolveUrlKey() {
        if (CIConfig.getInstance().isQa()) {
            short key = (short)(KeyProvider.nextInt() ^ 0x211f);
            short key2 = (short)(KeyProvider.nextInt() ^ 0x15ad);
            // The array is sized by the source's char count, and the reader yields no more code
            // points than that. new String then uses only the first count entries.
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.of(codePoint);
                codes[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + count) - key2);
                count++;
            }
            return new String(codes, 0, count);
        }
        if (CIConfig.getInstance().isStage()) {
            short key = (short)(KeyProvider.nextInt() ^ 0x763a);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.of(codePoint);
                codes[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + count));
                count++;
            }
            return new String(codes, 0, count);
        }
        short key = (short)(KeyProvider.nextInt() ^ 0x601c);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes[count] = mapper.fromIndex(key + key + count + mapper.toIndex(codePoint));
            count++;
        }
        return new String(codes, 0, count);
    }

	/**
	 * The same Batch is reused for every row: its URL and body are overwritten on each call, while
	 * the header added in doInBackground stays.
	 */
	public void persistResponse(JSONObject jsonObject,
			String urlProperty, String timestamp, ReportDatabase databaseHelper, Sender sender,
			Batch Batch) {
        try {

            Batch.setUrl(urlProperty);
            Batch.setBody(jsonObject.toString());

            HttpReply MessageReply = sender.send(Batch, null);

            // Only an exact 200 removes the row. Any other status logs a warning, and the row
            // stays for a later run.
            if (200 == MessageReply.getStatusCode()) {
                // Locks on the ReportDatabase class, so deletes made under that lock do not
                // interleave. The writable database is opened and closed inside the lock.
                synchronized (ReportDatabase.class) {
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    short tableKey = (short)(SeedKeys.seed() ^ 0x4365);
                    int[] tableCodes = new int["".length()];
                    CodePointReader tableReader = new CodePointReader("");
                    int tableCount = 0;
                    while (tableReader.hasNext()) {
                        int codePoint = tableReader.next();
                        GlyphMapper mapper = GlyphMapper.of(codePoint);
                        tableCodes[tableCount] = mapper.fromIndex(tableKey + tableKey + tableCount + mapper.toIndex(codePoint));
                        tableCount++;
                    }
                    String tableName = new String(tableCodes, 0, tableCount);
                    short columnKey = (short)(KeySourceD.seed() ^ 0xffffcfa1);
                    int[] columnCodes = new int["".length()];
                    CodePointReader columnReader = new CodePointReader("");
                    int columnCount = 0;
                    while (columnReader.hasNext()) {
                        int codePoint = columnReader.next();
                        GlyphMapper mapper = GlyphMapper.of(codePoint);
                        columnCodes[columnCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (columnKey + columnCount));
                        columnCount++;
                    }
                    String columnName = new String(columnCodes, 0, columnCount);
                    // timestamp is passed as the only selection argument for the where clause held
                    // in columnName.
                    db.delete(tableName, columnName, new String[]{timestamp});
                    db.close();
                }
            } else {
                LogHelper.logWarning(StringDecoder.decodeMessage("", (short)(KeyProvider.nextInt() ^ 0x3943)) + MessageReply.getStatusCode());
            }
        } catch (Exception e) {
            short key = (short)(KeyProviderD.seed() ^ 0xffffa61c);
            short key2 = (short)(KeyProviderD.seed() ^ 0xfffff89f);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.of(codePoint);
                codes[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint) - key2);
                count++;
            }
			LogHelper.logError(new String(codes, 0, count) + e.getMessage());
        }
    }

    @Override
    public Void doInBackground(Context... contexts) {
        // value becomes the log text for rows that cannot be read, and data becomes the name of
        // the column holding the stored report.
        short valueKey = (short)(SeedKeys.seed() ^ 0x357a);
        int[] valueCodes = new int["".length()];
        CodePointReader valueReader = new CodePointReader("");
        int valueCount = 0;
        while (valueReader.hasNext()) {
            int codePoint = valueReader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            valueCodes[valueCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (valueKey + valueCount));
            valueCount++;
        }
        String value = new String(valueCodes, 0, valueCount);
        short dataKey = (short)(KeyProvider.nextInt() ^ 0x7afd);
        short dataKey2 = (short)(KeyProvider.nextInt() ^ 0x9da);
        int[] dataCodes = new int["".length()];
        CodePointReader dataReader = new CodePointReader("");
        int dataCount = 0;
        while (dataReader.hasNext()) {
            int codePoint = dataReader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            dataCodes[dataCount] = mapper.fromIndex(dataKey + dataCount + mapper.toIndex(codePoint) - dataKey2);
            dataCount++;
        }
        String data = new String(dataCodes, 0, dataCount);
        // Only the first context is used; an empty argument array throws
        // ArrayIndexOutOfBoundsException.
        context = contexts[0];
        String ciURLValue = CIConfig.getInstance().getUrlProperty(resolveUrlKey());

        ReportEncryptor enc = ReportEncryptor.create(context, TAG);
        // Without an encryptor, the task reads and sends nothing.
        if (enc == null) {
            return null;
        }

        ReportDatabase databaseHelperObj = new ReportDatabase(context, TAG);
        SQLiteDatabase localDb = databaseHelperObj.getReadableDatabase();
        Cursor selectCursor = localDb.rawQuery(StringDecoder.decodeQuery("", (short)(KeyProvider.nextInt() ^ 0x5635)), null);

        Sender sender = new Sender();

        // A single Batch serves all rows, so the header is added once here, before the loop.
        Batch Batch = new Batch();
        short headerKey = (short)(KeyProvider.nextInt() ^ 0x6db);
        int[] headerCodes = new int["".length()];
        CodePointReader headerReader = new CodePointReader("");
        int headerCount = 0;
        while (headerReader.hasNext()) {
            int codePoint = headerReader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            headerCodes[headerCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (headerKey + headerKey + headerCount));
            headerCount++;
        }
        String headerName = new String(headerCodes, 0, headerCount);
        String headerValue = StringDecoder.decodeWithTwoKeys("", (short)(KeyProviderD.seed() ^ 0xffffaa1b), (short)(KeyProviderD.seed() ^ 0xffffd617));
        Pair<String, String> entry1 = new Pair<>(headerName, headerValue);
        Batch.addHeader(entry1);

        while (selectCursor.moveToNext()) {
            String reportTable = selectCursor.getString(selectCursor.getColumnIndex(StringDecoder.decodeColumn("", (short)(KeyProvider.nextInt() ^ 0x57dd), (short)(KeyProvider.nextInt() ^ 0x5f0f))));

            CIConfig instance = CIConfig.getInstance();
            short propertyKey = (short)(KeySourceD.seed() ^ 0xffffd725);
            int[] propertyCodes = new int["".length()];
            CodePointReader propertyReader = new CodePointReader("");
            int propertyCount = 0;
            while (propertyReader.hasNext()) {
                int codePoint = propertyReader.next();
                GlyphMapper mapper = GlyphMapper.of(codePoint);
                propertyCodes[propertyCount] = mapper.fromIndex(propertyKey + propertyCount + mapper.toIndex(codePoint));
                propertyCount++;
            }
            // The property name is rebuilt on every row by the same keyed loop, so currentValue is
            // looked up again each time.
            String currentValue = instance.getValuefromProperty(new String(propertyCodes, 0, propertyCount));

            // A row whose report table name does not contain the configured value is skipped
            // without being sent or deleted.
            if (!reportTable.contains(currentValue)) {
                continue;
            }

            short timeKey = (short)(KeySourceD.seed() ^ 0xffff91f8);
            short timeKey2 = (short)(KeySourceD.seed() ^ 0xffffcc81);
            int[] timeCodes = new int["".length()];
            CodePointReader timeReader = new CodePointReader("");
            int timeCount = 0;
            while (timeReader.hasNext()) {
                int codePoint = timeReader.next();
                GlyphMapper mapper = GlyphMapper.of(codePoint);
                timeCodes[timeCount] = mapper.fromIndex(mapper.toIndex(codePoint) - (timeKey + timeCount) - timeKey2);
                timeCount++;
            }
            String messageTime = selectCursor.getString(selectCursor.getColumnIndex(new String(timeCodes, 0, timeCount)));

            JSONObject jsonObject = null;
            try {
                // The normal path expects the column to hold Base64 of encrypted JSON text.
                String encryptedCrashlogStr = selectCursor.getString(selectCursor.getColumnIndex(data));
                byte[] encryptedCrashlogByte = Base64Encoder.decode(encryptedCrashlogStr);
                String decryptedCrashlogUTF8Str = enc.decrypt(encryptedCrashlogByte);
                jsonObject = new JSONObject(decryptedCrashlogUTF8Str);
            } catch (NumberFormatException iea) {
                try {
                    String logDecryptOld = selectCursor.getString(selectCursor.getColumnIndex(data));
                    jsonObject = new JSONObject(logDecryptOld);
                } catch (Exception ea) {
					LogHelper.logException(TAG, value,
                            iea);
                    continue;
                }
            } catch (JSONException ea) {
				LogHelper.logException(TAG, value, ea);
                continue;
            }

            // messageTime goes along so that a successful send deletes exactly this row.
            persistResponse(jsonObject, ciURLValue, messageTime, databaseHelperObj,
                    sender, Batch);
        }

        // The cursor and the readable database are closed only after every row has been handled.
        selectCursor.close();
        localDb.close();

        return null;
    }
}
