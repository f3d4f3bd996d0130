package com.galravo.cm.Data.Statistics;

import android.content.Context;

import com.galravo.cm.Data.WifiAccessPointInfo;
import com.galravo.utils.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Connection history of access points and mobile cells, with their connection records (SDRs)
 * and cell measurements, kept in one file (Java serialization) in the app's files folder.
 * Every save writes the file.
 */
public final class HistoricalDataStore {

    private static final String FILE_NAME = "cm_history.dat";
    private static HistoricalDataStore instance = null;

    static final class Content implements Serializable {
        Vector<HistoricalAPData> accessPoints = new Vector<HistoricalAPData>();
        Vector<CellHistory> cells = new Vector<CellHistory>();
        long nextLocalId = 1;
    }

    private final File file;
    private Content content;

    private HistoricalDataStore(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
        content = read();
    }

    /**
     * One store per files folder (one per application).
     */
    public static synchronized HistoricalDataStore getInstance(Context context) {
        if (instance == null || !instance.file.equals(new File(context.getFilesDir(), FILE_NAME))) {
            instance = new HistoricalDataStore(context);
        }
        return instance;
    }

    /**
     * The stored history of the Wi-Fi access point, or a new one (not stored until saved).
     */
    public synchronized HistoricalStatistics load(String ssid, String bssid) {
        return getWifiData(ssid, bssid);
    }

    public synchronized WifiHistoricalData getWifiData(String ssid, String bssid) {
        WifiHistoricalData wanted = new WifiHistoricalData(ssid, bssid);
        for (HistoricalAPData data : content.accessPoints) {
            if (data instanceof WifiAccessPointInfo && data.isEquals(wanted)) {
                return (WifiHistoricalData) data;
            }
        }
        return wanted;
    }

    /**
     * The stored history of the cell, or null.
     */
    public synchronized MobileHistoricalData getMobileData(String cellKey) {
        for (HistoricalAPData data : content.accessPoints) {
            if (data instanceof MobileHistoricalData && cellKey != null && cellKey.equals(((MobileHistoricalData) data).getCellKey())) {
                return (MobileHistoricalData) data;
            }
        }
        return null;
    }

    public synchronized CellHistory findCellHistory(int cellId, String sdrUUID) {
        for (CellHistory history : content.cells) {
            if (history.cellId == cellId && history.sdrUUID != null && history.sdrUUID.equals(sdrUUID)) {
                return history;
            }
        }
        return null;
    }

    /**
     * Stores the history, replacing the stored one of the same access point or cell.
     */
    public synchronized void save(HistoricalAPData data) {
        if (data == null) {
            return;
        }
        for (StatisticDataRecord record : data.records) {
            if (record.localId < 0) {
                record.localId = content.nextLocalId++;
            }
        }
        data.timestamp = System.currentTimeMillis();
        int index = indexOf(data);
        if (index >= 0) {
            content.accessPoints.set(index, data);
        } else {
            content.accessPoints.add(data);
        }
        write();
    }

    public synchronized void save(CellHistory history) {
        if (history == null) {
            return;
        }
        for (int i = 0; i < content.cells.size(); i++) {
            if (content.cells.get(i).uuid.equals(history.uuid)) {
                content.cells.set(i, history);
                write();
                return;
            }
        }
        content.cells.add(history);
        write();
    }

    /**
     * Reads the file again, dropping changes not saved.
     */
    public synchronized void reload() {
        content = read();
    }

    /**
     * Drops records the server has (SYNCED or defined as damaged), their cell measurements, and
     * mobile histories left without records.
     */
    public synchronized void cleanup() {
        Vector<String> kept = new Vector<String>();
        for (Iterator<HistoricalAPData> it = content.accessPoints.iterator(); it.hasNext(); ) {
            HistoricalAPData data = it.next();
            for (Iterator<StatisticDataRecord> r = data.records.iterator(); r.hasNext(); ) {
                StatisticDataRecord record = r.next();
                if (record.state == StatisticDataRecord.State.SYNCED
                        || record.state == StatisticDataRecord.State.SERVER_DEFINED_AS_DAMAGED) {
                    r.remove();
                } else {
                    kept.add(record.uuid);
                }
            }
            if (data instanceof MobileHistoricalData && data.records.isEmpty()) {
                it.remove();
            }
        }
        for (Iterator<CellHistory> it = content.cells.iterator(); it.hasNext(); ) {
            if (!kept.contains(it.next().sdrUUID)) {
                it.remove();
            }
        }
        write();
    }

    /**
     * After a restart no connection is open any more: each OPENED record is closed, as AVAILABLE
     * when a throughput update gave it an end time, otherwise as DAMAGED. Then the file is
     * written.
     */
    public synchronized void flush() {
        for (HistoricalAPData data : content.accessPoints) {
            for (StatisticDataRecord record : data.records) {
                if (record.state == StatisticDataRecord.State.OPENED) {
                    record.state = record.connectionEndTime > record.connectionStartTime
                            ? StatisticDataRecord.State.AVAILABLE : StatisticDataRecord.State.DAMAGED;
                }
            }
        }
        write();
    }

    /**
     * The closed records not yet on the server (AVAILABLE, and DAMAGED ones so the server learns
     * of them), in wire form.
     */
    public synchronized Vector<TransportSDR> getPendingSDRs() {
        Vector<TransportSDR> result = new Vector<TransportSDR>();
        for (HistoricalAPData data : content.accessPoints) {
            for (StatisticDataRecord record : data.records) {
                if (record.state == StatisticDataRecord.State.AVAILABLE || record.state == StatisticDataRecord.State.DAMAGED) {
                    result.add(toTransport(data, record));
                }
            }
        }
        return result;
    }

    /**
     * Writes the server's verdicts back: SYNCED records become SYNCED, DAMAGED ones
     * SERVER_DEFINED_AS_DAMAGED; NOT_SYNCED ones stay pending.
     */
    public synchronized void applySyncResults(Vector<TransportSDR> results) {
        for (TransportSDR result : results) {
            if (result == null || result.clientId == null || result.state == null) {
                continue;
            }
            for (HistoricalAPData data : content.accessPoints) {
                for (StatisticDataRecord record : data.records) {
                    if (result.clientId.equals(record.uuid)) {
                        if (result.state == TransportSDR.ServerResponseState.SYNCED.ordinal()) {
                            record.state = StatisticDataRecord.State.SYNCED;
                        } else if (result.state == TransportSDR.ServerResponseState.DAMAGED.ordinal()) {
                            record.state = StatisticDataRecord.State.SERVER_DEFINED_AS_DAMAGED;
                        }
                    }
                }
            }
        }
        write();
    }

    private TransportSDR toTransport(HistoricalAPData data, StatisticDataRecord record) {
        TransportSDR sdr = new TransportSDR();
        sdr.clientId = record.uuid;
        sdr.localId = record.localId;
        sdr.imsi = record.imsi;
        sdr.start = record.connectionStartTime > 0 ? new Date(record.connectionStartTime) : null;
        sdr.duration = record.connectionEndTime >= record.connectionStartTime && record.connectionStartTime > 0
                ? record.connectionEndTime - record.connectionStartTime : null;
        sdr.operator = record.operatorName;
        sdr.connectionTries = record.connectionTries;
        sdr.networkId = record.networkID;
        if (data instanceof WifiHistoricalData) {
            sdr.networkType = 1;
            sdr.networkName = ((WifiHistoricalData) data).getSSID();
            sdr.bssid = ((WifiHistoricalData) data).getBSSID();
        } else {
            sdr.networkType = 0;
            sdr.networkName = record.operatorName;
        }
        sdr.uploadDataVolume = record.getSentBytes();
        sdr.downloadDataVolume = record.getReceivedBytes();
        Throughput down = record.downloadThroughput;
        if (down != null && down.initial >= 0) {
            sdr.initialThroughput = down.getInitial();
            sdr.maxThroughput = down.getMax();
            sdr.minThroughput = down.getMin();
            sdr.averageThroughput = down.getAverage();
        }
        sdr.signalStrength = record.signalStrength;
        sdr.reason = record.connectionReason == null ? null : record.connectionReason.ordinal();
        sdr.accessPointCategory = record.accessPointCategory;
        sdr.setResponseState(record.state == StatisticDataRecord.State.DAMAGED
                ? TransportSDR.ServerResponseState.DAMAGED : TransportSDR.ServerResponseState.NOT_SYNCED);
        Vector<CellInfo> cells = new Vector<CellInfo>();
        for (CellHistory history : content.cells) {
            if (record.uuid.equals(history.sdrUUID)) {
                cells.add(new CellInfo(history));
            }
        }
        sdr.cellInfo = cells.isEmpty() ? null : cells;
        return sdr;
    }

    private int indexOf(HistoricalAPData data) {
        for (int i = 0; i < content.accessPoints.size(); i++) {
            HistoricalAPData stored = content.accessPoints.get(i);
            if (stored.getClass() == data.getClass() && stored.isEquals(data)) {
                return i;
            }
        }
        return -1;
    }

    private Content read() {
        if (!file.exists()) {
            return new Content();
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (Content) in.readObject();
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Unable to read connection history, starting empty", e);
            return new Content();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void write() {
        File temp = new File(file.getPath() + ".tmp");
        ObjectOutputStream out = null;
        try {
            FileOutputStream stream = new FileOutputStream(temp);
            out = new ObjectOutputStream(stream);
            out.writeObject(content);
            out.flush();
            stream.getFD().sync();
            out.close();
            out = null;
            if (!temp.renameTo(file)) {
                throw new IOException("Unable to replace connection history file");
            }
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Unable to write connection history", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
