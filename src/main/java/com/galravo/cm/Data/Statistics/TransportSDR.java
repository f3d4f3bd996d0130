/*
 * Server transfer form of a statistic record, where each Gson SerializedName sets the JSON key for
 * a field. Most fields are boxed and default to null, and Gson by default leaves null fields out
 * of its output. setResponseState keeps the numeric state in step with the enum, and compareTo
 * orders records by clientId.
 */
package com.galravo.cm.Data.Statistics;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Vector;

public class TransportSDR implements Comparable<TransportSDR> {

    public enum ServerResponseState {
        SYNCED,
        NOT_SYNCED,
        DAMAGED;
    }

    @SerializedName("ClientId")
    String clientId = null;
    @SerializedName("CID")
    Long localId = null;
    @SerializedName("IMSI")
    String imsi = null;
    @SerializedName("Start")
    Date start = null;
    @SerializedName("Duration")
    Long duration = null;
    @SerializedName("operator")
    String operator = null;
    @SerializedName("NumberTriesToConnect")
    Integer connectionTries = null;
    @SerializedName("NetworkId")
    String networkId = null;
    @SerializedName("NetworkName")
    String networkName = null;
    @SerializedName("BSSID")
    String bssid = null;
    @SerializedName("NetworkType")
    Integer networkType = null;
    @SerializedName("UploadDataVolume")
    Long uploadDataVolume = null;
    @SerializedName("DownloadDataVolume")
    Long downloadDataVolume = null;
    @SerializedName("InitialThroughput")
    Long initialThroughput = null;
    @SerializedName("MaxThroughput")
    Long maxThroughput = null;
    @SerializedName("AverageThroughput")
    Long averageThroughput = null;
    @SerializedName("MinThroughput")
    Long minThroughput = null;
    @SerializedName("SignalStrength")
    Integer signalStrength = null;
    @SerializedName("Reason")
    Integer reason = null;

    @SerializedName("State")
    Integer state = null;

    /**
     * Primitive, so it is always written, as 0 when no category bit is set; same bitmask layout as
     * in StatisticDataRecord.
     */
    @SerializedName("AccessPointCategory")
    int accessPointCategory = 0;

    @SerializedName("CellInfo")
    Vector<CellInfo> cellInfo = null;

    ServerResponseState responseState = ServerResponseState.NOT_SYNCED;
    String serverResponseMessage = null;

    /**
     * Package-private, so instances come from this package or from Gson.
     */
    TransportSDR() {
    }

    /**
     * The numeric state is the enum ordinal: SYNCED 0, NOT_SYNCED 1, DAMAGED 2, and null gives -1.
     * Reordering the enum constants changes the values sent.
     */
    public void setResponseState(ServerResponseState responseState) {
        this.responseState = responseState;

        if (responseState != null) {
            this.state = responseState.ordinal();
        } else {
            this.state = -1;
        }
    }

    /**
     * A null message is ignored, so an earlier message is kept.
     */
    public void setServerResponseMessage(String serverResponseMessage) {
        if (serverResponseMessage != null) {
            this.serverResponseMessage = serverResponseMessage;
        }
    }

    public Long getLocalId() {
        return localId;
    }

    /**
     * The UUID is held in clientId, which is serialized under the key ClientId.
     */
    public String getUUID() {
        return clientId;
    }

    public String getIMSI() {
        return imsi;
    }

    /**
     * Compares clientId strings, so "a" sorts before "b"; when the argument or either id is null
     * it returns -1, placing this record first.
     */
    @Override
    public int compareTo(TransportSDR sdr) {
        if (sdr != null && clientId != null && sdr.getUUID() != null) {
            return clientId.compareTo(sdr.getUUID());
        }

        return -1;
    }

    @Override
    public String toString() {
        return "SDR id: " + localId + " uuid: " + clientId + " imsi: " + imsi + " state: " + state;
    }
}
