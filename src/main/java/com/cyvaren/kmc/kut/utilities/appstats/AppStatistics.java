/*
 * The single shared instance is used in this order: initAppStats, then startRecord, then sessions
 * and events, then writeToFile to flush them, and export to copy the file out. State is guarded by
 * the instance's monitor, while file I/O and listener calls run outside it, on the caller's
 * thread. Export reads only the file, so records still held in RAM are left out of it.
 */
package com.cyvaren.kmc.kut.utilities.appstats;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records app statistics: sessions (begun with a category, ended with a result) and the events
 * logged in them, one JSON record a line. Records are kept in RAM while recording and appended to
 * the statistics file by writeToFile; listeners are told when RAM or the file pass their size
 * thresholds (bytes, 0 for none). The file can be exported as a JSON array, as tab-separated rows
 * for a SQL Server bulk insert, or as recorded.
 */
public final class AppStatistics {

    public enum AppStatsExportFormat {
        EXP_FORMAT_JSON, EXP_FORMAT_SQL_SERVER, EXP_FORMAT_APP_DEFINED
    }

    /**
     * Header row and column order of the SQL Server export; each name is a key that record writes,
     * and a missing key exports as an empty field.
     */
    private static final String[] COLUMNS = {"deviceId", "time", "record", "sessionId", "category", "type", "response", "success", "description"};
    /**
     * Created lazily in getInstance, under the class lock.
     */
    private static AppStatistics instance;

    /**
     * Records not yet written to the file, oldest first; writeToFile removes from the front only
     * the ones it wrote.
     */
    private final List<String> records = new ArrayList<>();
    private final List<AppStatsExportListener> exportListeners = new CopyOnWriteArrayList<>();
    private final List<AppStatsWriteFileListener> writeFileListeners = new CopyOnWriteArrayList<>();
    private final List<AppstatsThresholdReachedListener> thresholdListeners = new CopyOnWriteArrayList<>();
    private String deviceId = "";
    /**
     * Both thresholds are in bytes; 0 or less turns the check off.
     */
    private int fileSizeThreshold;
    private int ramSizeThreshold;
    private File file;
    private boolean recording;
    private String sessionId;
    private String sessionCategory;
    /**
     * Sum of string length plus one for the newline over the records in RAM, matching what
     * writeToFile appends per record.
     */
    private long ramSize;

    private AppStatistics() {
    }

    public static synchronized AppStatistics getInstance() {
        if (instance == null) {
            instance = new AppStatistics();
        }
        return instance;
    }

    /** Sets the file the statistics are written to. */
    public synchronized void initAppStats(String filePath) {
        // The file itself is created on the first write; only its folder is made here, and failing
        // to make it throws.
        file = new File(filePath);
        File folder = file.getAbsoluteFile().getParentFile();
        // Also throws when the parent path exists but is not a directory, since mkdirs then fails.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_APP_STATS_FILE_ERROR);
        }
    }

    public synchronized String getFileName() {
        return file == null ? null : file.getAbsolutePath();
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }

    public synchronized void setFileSizeThreshold(int fileSizeThreshold) {
        this.fileSizeThreshold = fileSizeThreshold;
    }

    public synchronized int getFileSizeThreshold() {
        return fileSizeThreshold;
    }

    public synchronized void setRamSizeThreshold(int ramSizeThreshold) {
        this.ramSizeThreshold = ramSizeThreshold;
    }

    public synchronized int getRamSizeThreshold() {
        return ramSizeThreshold;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized void startRecord() {
        // Recording needs a file, so initAppStats must come first.
        if (file == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_APP_STATS_NOT_INITIALIZED);
        }
        recording = true;
    }

    public synchronized void stopRecord() {
        recording = false;
    }

    public void beginSession(String sessionId, String category) {
        // The session is set even when not recording, so events logged after a later startRecord
        // still carry it.
        synchronized (this) {
            this.sessionId = sessionId;
            this.sessionCategory = category;
        }
        record("sessionBegin", null, null, null, null);
    }

    public void logSessionEvent(AppStatsSessionEvent event) {
        record("sessionEvent", event.getType(), event.getResponse(), null, null);
    }

    public void endSession(boolean success, String description) {
        // Recorded before the session is cleared, so the sessionEnd record still carries its id
        // and category.
        record("sessionEnd", null, null, success, description);
        synchronized (this) {
            sessionId = null;
            sessionCategory = null;
        }
    }

    private void record(String kind, String type, String response, Boolean success, String description) {
        long size;
        synchronized (this) {
            // Records made while not recording are dropped without error.
            if (!recording) {
                return;
            }
            JSONObject record = new JSONObject();
            try {
                record.put("deviceId", deviceId);
                record.put("time", System.currentTimeMillis());
                record.put("record", kind);
                // putOpt skips null values, so a record outside a session has no sessionId or
                // category key at all.
                record.putOpt("sessionId", sessionId);
                record.putOpt("category", sessionCategory);
                record.putOpt("type", type);
                record.putOpt("response", response);
                record.putOpt("success", success);
                record.putOpt("description", description);
            } catch (JSONException e) {
                // The keys are non-null literals, and this method declares no checked exception,
                // so any JSONException is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            String line = record.toString();
            records.add(line);
            ramSize += line.length() + 1;
            // Copied under the lock so the listeners, called after it is released, all see one
            // value.
            size = ramSize;
        }
        // Listeners are told on every record while the size stays at or over the threshold, not
        // just once. With a threshold of 1000 and records of 200 characters, the fifth record
        // brings the size to 1005 and notifies, and the sixth notifies again at 1206, until
        // writeToFile clears RAM.
        if (ramSizeThreshold > 0 && size >= ramSizeThreshold) {
            for (AppstatsThresholdReachedListener listener : thresholdListeners) {
                listener.thresholdReached(new AppStatsThresholdReachedEvent(AppStatsThresholdReachedEvent.ThresholdType.RAM_THRESHOLD, size));
            }
        }
    }

    /** Appends the records kept in RAM to the statistics file and clears them from RAM. */
    public void writeToFile() {
        List<String> pending;
        File target;
        synchronized (this) {
            if (file == null) {
                throw new KmcRuntimeException(ErrorInfo.KMC_UT_APP_STATS_NOT_INITIALIZED);
            }
            // A copy taken under the lock lets the write run without holding it; records added
            // meanwhile stay in the list.
            pending = new ArrayList<>(records);
            target = file;
        }
        notifyWrite(AppStatsWriteFileListener.WriteFileStatus.WRITE_STATUS_STARTED, ErrorInfo.KMC_SUCCESS, 0);
        // Opened in append mode, which creates the file if absent and keeps earlier records.
        try (Writer writer = new FileWriter(target, true)) {
            for (String line : pending) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            // Nothing is cleared on failure, so the records stay in RAM.
            notifyWrite(AppStatsWriteFileListener.WriteFileStatus.WRITE_STATUS_FAILED, ErrorInfo.KMC_UT_APP_STATS_FILE_ERROR, 0);
            return;
        }
        synchronized (this) {
            // Drops just the entries written; those added by record during the write sit after
            // them and are kept.
            records.subList(0, pending.size()).clear();
            // Recomputed from what is left, so late records still count toward the RAM threshold.
            ramSize = 0;
            for (String line : records) {
                ramSize += line.length() + 1;
            }
        }
        // Progress is reported only as 0 at start and 100 at completion.
        notifyWrite(AppStatsWriteFileListener.WriteFileStatus.WRITE_STATUS_COMPLETE, ErrorInfo.KMC_SUCCESS, 100);
        // Checked only after a successful write, against the file's length on disk; as with RAM,
        // it fires on each write while the file stays over the threshold.
        if (fileSizeThreshold > 0 && target.length() >= fileSizeThreshold) {
            for (AppstatsThresholdReachedListener listener : thresholdListeners) {
                listener.thresholdReached(new AppStatsThresholdReachedEvent(AppStatsThresholdReachedEvent.ThresholdType.FILE_THRESHOLD, target.length()));
            }
        }
    }

    private void notifyWrite(AppStatsWriteFileListener.WriteFileStatus status, ErrorInfo errorInfo, float percent) {
        for (AppStatsWriteFileListener listener : writeFileListeners) {
            listener.writeFileStatusEvent(new AppStatsWritetoFileEvent(status, errorInfo, percent));
        }
    }

    /** Deletes the statistics file and the records kept in RAM. */
    public synchronized void purge() {
        // Recording state and the current session are left as they were; a file that doesn't exist
        // is not an error.
        records.clear();
        ramSize = 0;
        if (file != null && file.exists() && !file.delete()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_APP_STATS_FILE_ERROR);
        }
    }

    /** Writes the statistics file's records to exportPath in the format. */
    public ErrorInfo export(String exportPath, AppStatsExportFormat format) {
        File source;
        synchronized (this) {
            source = file;
        }
        if (source == null) {
            // A missing file path throws, while read, write and parse failures are returned as
            // KMC_UT_APP_STATS_FILE_ERROR.
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_APP_STATS_NOT_INITIALIZED);
        }
        notifyExport(AppStatsExportListener.ExportStatus.STARTED, ErrorInfo.KMC_SUCCESS, 0);
        ErrorInfo result = ErrorInfo.KMC_SUCCESS;
        // Overwrites any file at exportPath; failing to open it also counts as a file error.
        try (Writer writer = new FileWriter(exportPath)) {
            List<String> lines = readLines(source);
            if (format == AppStatsExportFormat.EXP_FORMAT_JSON) {
                JSONArray array = new JSONArray();
                for (String line : lines) {
                    // A line that is not a JSON object raises JSONException, and the export
                    // reports failure.
                    array.put(new JSONObject(line));
                }
                writer.write(array.toString());
            } else if (format == AppStatsExportFormat.EXP_FORMAT_SQL_SERVER) {
                // Rows end in CRLF; optString turns a Boolean success into "true" or "false" and a
                // missing key into an empty field.
                writer.write(String.join("\t", COLUMNS));
                writer.write("\r\n");
                for (String line : lines) {
                    JSONObject record = new JSONObject(line);
                    List<String> values = new ArrayList<>();
                    for (String column : COLUMNS) {
                        // Tabs and line breaks inside values become spaces, so each record stays
                        // one row of the expected column count.
                        values.add(record.optString(column).replace('\t', ' ').replace('\r', ' ').replace('\n', ' '));
                    }
                    writer.write(String.join("\t", values));
                    writer.write("\r\n");
                }
            } else {
                // Copied as recorded, less the blank lines readLines drops.
                for (String line : lines) {
                    writer.write(line);
                    writer.write('\n');
                }
            }
        } catch (IOException | JSONException e) {
            result = ErrorInfo.KMC_UT_APP_STATS_FILE_ERROR;
        }
        // Listeners get COMPLETE at 100 or FAILED at 0, and the same code is returned.
        notifyExport(result == ErrorInfo.KMC_SUCCESS ? AppStatsExportListener.ExportStatus.COMPLETE : AppStatsExportListener.ExportStatus.FAILED,
                result, result == ErrorInfo.KMC_SUCCESS ? 100 : 0);
        return result;
    }

    private static List<String> readLines(File source) throws IOException {
        List<String> lines = new ArrayList<>();
        // With nothing written yet, the export still succeeds: JSON gives an empty array, SQL
        // gives only the header, and the other format gives an empty file.
        if (!source.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(source))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped so they don't fail JSON parsing.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    private void notifyExport(AppStatsExportListener.ExportStatus status, ErrorInfo errorInfo, int percent) {
        for (AppStatsExportListener listener : exportListeners) {
            listener.exportStatusEvent(new AppStatsExportEvent(status, errorInfo, percent));
        }
    }

    /**
     * These lists are copy-on-write, so registering needs no lock and may happen during a
     * notification; duplicates are kept.
     */
    public void addAppStatsExportListener(AppStatsExportListener listener) {
        exportListeners.add(listener);
    }

    public void removeAppStatsExportListener(AppStatsExportListener listener) {
        exportListeners.remove(listener);
    }

    public void addAppStatsWriteFileListener(AppStatsWriteFileListener listener) {
        writeFileListeners.add(listener);
    }

    public void removeAppStatsWriteFileListener(AppStatsWriteFileListener listener) {
        writeFileListeners.remove(listener);
    }

    public void addAppThresholdListener(AppstatsThresholdReachedListener listener) {
        thresholdListeners.add(listener);
    }

    public void removeAppStatsThresholdListener(AppstatsThresholdReachedListener listener) {
        thresholdListeners.remove(listener);
    }
}
