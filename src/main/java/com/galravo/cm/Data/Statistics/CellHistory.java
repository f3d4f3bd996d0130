package com.galravo.cm.Data.Statistics;

import java.io.Serializable;
import java.util.UUID;
import java.util.Vector;

/**
 * The measurements taken in one cell during one mobile connection (SDR).
 */
public class CellHistory implements Serializable {
    final String uuid = UUID.randomUUID().toString();
    final int lac;
    final int cellId;
    final String sdrUUID;
    int rnc = 0;
    long enterTime = -1;
    long leaveTime = 0;
    final Vector<LocationMeasurement> locations = new Vector<LocationMeasurement>();
    final Vector<ThroughputMeasurement> throughputs = new Vector<ThroughputMeasurement>();

    public CellHistory(int lac, int cellId, String sdrUUID) {
        this.lac = lac;
        this.cellId = cellId;
        this.sdrUUID = sdrUUID;
    }

    public String getUUID() {
        return uuid;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setRNC(int rnc) {
        this.rnc = rnc;
    }

    public void add(Measurement measurement) {
        if (measurement instanceof LocationMeasurement) {
            locations.add((LocationMeasurement) measurement);
        } else if (measurement instanceof ThroughputMeasurement) {
            throughputs.add((ThroughputMeasurement) measurement);
        }
    }
}
