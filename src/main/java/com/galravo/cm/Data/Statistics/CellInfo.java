package com.galravo.cm.Data.Statistics;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Vector;

/**
 * Wire form of a CellHistory inside a TransportSDR.
 */
public class CellInfo {
    @SerializedName("LAC")
    int lac;
    @SerializedName("CellId")
    int cellId;
    @SerializedName("RNC")
    int rnc;
    @SerializedName("Enter")
    Date enter;
    @SerializedName("Leave")
    Date leave;
    @SerializedName("Locations")
    Vector<LocationMeasurement> locations;
    @SerializedName("Throughputs")
    Vector<ThroughputMeasurement> throughputs;

    CellInfo(CellHistory history) {
        lac = history.lac;
        cellId = history.cellId;
        rnc = history.rnc;
        enter = history.enterTime > 0 ? new Date(history.enterTime) : null;
        leave = history.leaveTime > 0 ? new Date(history.leaveTime) : null;
        locations = history.locations;
        throughputs = history.throughputs;
    }
}
