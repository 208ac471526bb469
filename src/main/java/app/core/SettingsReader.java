package app.core;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

/** * READS SETTINGS FROM A CONTENT PROVIDER */

public class SettingsReader {

    /** * QUERY THE CONTENT PROVIDER */

    private Cursor query(String path, String[] projection) {

        //IF THE APPLICATION HAS NOT BEEN INITIALIZED
        if (!AppController.isInitialized()) {
            return null;
        }

        //QUERY AND RETURN THE RESULT SET, PREFIXING THE PATH WHEN NEEDED
        ContentResolver contentResolver = Account2.getContext().getContentResolver();
        String prefix = StringDecoder.decodeString("", (short) (DecodeKey.get() ^ 0xffffca0c));
        return contentResolver.query(Uri.parse(path.startsWith(prefix) ? path : prefix + path),
                projection, null, null, null);
    }


    /** * READ SETTINGS FROM APP */

    public ResultInfo readSettings(String path) {

        //QUERY AND GET CURSOR
        Cursor cursor = query(path, new String[]{SettingsKey.ENABLED.name(), SettingsKey.CODE.name(), SettingsKey.MESSAGE.name(),
                SettingsKey.DETAIL.name()});

        //IF CURSOR IS NOT NULL
        if (cursor != null) {

            //FETCH THE COLUMN INDEXES
            final int enabledColIndex = cursor.getColumnIndex(SettingsKey.ENABLED.name());
            final int codeColIndex = cursor.getColumnIndex(SettingsKey.CODE.name());
            final int messageColIndex = cursor.getColumnIndex(SettingsKey.MESSAGE.name());
            final int detailColIndex = cursor.getColumnIndex(SettingsKey.DETAIL.name());

            //MOVE TO THE FIRST RECORD
            cursor.moveToFirst();

            //EXTRACT CONFIGURED DATA
            boolean enabled = enabledColIndex != -1 && Boolean.valueOf(cursor.getString(enabledColIndex));
            int code = 0;
            try {
                code = codeColIndex != -1
                        ? Integer.parseInt(cursor.getString(codeColIndex))
                        : 0;
            } catch (Exception e) {
                Logger2.logError(e);
            }

            String message = messageColIndex != -1
                    ? cursor.getString(messageColIndex)
                    : null;
            String detail = detailColIndex != -1
                    ? cursor.getString(detailColIndex)
                    : null;

            //RELEASE DB CURSOR
            cursor.close();

            //RETURN RESULT
            return (enabledColIndex != -1
                    || codeColIndex != -1
                    || messageColIndex != -1
                    || detailColIndex != -1)
                    ? new ResultInfo(enabled, code, message, detail)
                    : null;

        } else {

            return null;
        }
    }


    /** * QUERY A MAP */

    public HashMap<String, String> queryMap(String path, String[] columnNames) {

        //QUERY SETTINGS
        Cursor cursor = query(path, columnNames);

        //HASHMAP
        HashMap<String, String> hashmap = new HashMap<>();

        //IF CURSOR IS NOT NULL
        if (cursor != null) {

            //GET FIRST RESULT
            cursor.moveToFirst();

            //FIELD LIST
            for (String field : columnNames) {
                //FIND INDEX FOR THE FIELD
                int index = cursor.getColumnIndex(field);
                //IF THE COLUMN INDEX IS VALID, PUT THE VALUE; OTHERWISE, PUT NULL
                hashmap.put(field, (index != -1 ? cursor.getString(index) : null));
            }

            //RELEASE DB CURSOR
            cursor.close();

        }

        //RETURN MAP
        return hashmap;
    }

}
