package com.galravo.cm.Data.Statistics;

import java.io.Serializable;
import java.util.UUID;

/**
 * One sample taken in a cell, tied to its CellHistory.
 */
public abstract class Measurement implements Serializable {
    String uuid = UUID.randomUUID().toString();
    String cellHistoryUUID = null;
    long startTime = -1;
    long duration = -1;

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public void setCellHistoryUUID(String cellHistoryUUID) {
        this.cellHistoryUUID = cellHistoryUUID;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
