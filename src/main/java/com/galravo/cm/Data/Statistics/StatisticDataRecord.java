/*
 * Statistics for one connection session: start and end times, byte counters sampled at start and
 * end, tries, reason, state, signal strength, a bitmask of access point categories and two
 * Throughput accumulators. A new record starts OPENED with a fresh random UUID and the IMSI read
 * from CmApp at construction. Byte counters stay -1 until set, and getReceivedBytes and
 * getSentBytes report a difference only once both samples exist. joinWith folds a later record's
 * end-of-session data into this one.
 */
package com.galravo.cm.Data.Statistics;

import com.galravo.cm.CmApp;

import java.io.Serializable;
import java.util.UUID;

public final class StatisticDataRecord implements Serializable {
    public enum State {
        SYNCED,
        AVAILABLE,
        OPENED,
        DAMAGED,
        SERVER_DEFINED_AS_DAMAGED;
    }

    public enum ConnectionReason {
        UNDEFINED,
        MANUAL,
        AUTO;
    }

    /**
     * Bit values are distinct powers of two so both can be held at once: PRIVATE | PUBLIC = 3.
     */
    public enum AccessPointCategory {
        PRIVATE(1),
        PUBLIC(2);

        public final int bitWise;

        AccessPointCategory(int bitWise) {
            this.bitWise = bitWise;
        }

    }

    /**
     * Both ids default to -1; localId is read only by toString here.
     */
    long serverId = -1;
    long localId = -1;
    /**
     * Field initializers run on construction only; a deserialized record keeps the UUID and IMSI
     * stored with it.
     */
    String uuid = UUID.randomUUID().toString();
    /**
     * The IMSI is captured when the record is created, not when the session ends.
     */
    String imsi = CmApp.getImsi();
    long connectionStartTime = -1;
    long connectionEndTime = -1;
    int connectionTries = 0;
    String operatorName = null;
    /**
     * -1 marks a counter that was never sampled; the byte getters depend on this.
     */
    long rxUponStart = -1;
    long txUponStart = -1;
    long rxUponEnd = -1;
    long txUponEnd = -1;
    /**
     * New records start OPENED, which is the state HistoricalAPData.getLastOpenedSDR searches for.
     */
    State state = State.OPENED;
    ConnectionReason connectionReason = ConnectionReason.UNDEFINED;
    String networkID = null;
    int signalStrength = 0;
    /**
     * Bitmask of AccessPointCategory.bitWise values; 0 means no category.
     */
    int accessPointCategory = 0;

    Throughput uploadThroughput = new Throughput();
    Throughput downloadThroughput = new Throughput();

    public final long getServerId() {
        return serverId;
    }

    public final void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public final long getConnectionStartTime() {
        return connectionStartTime;
    }

    public final void setConnectionStartTime(long start) {
        this.connectionStartTime = start;
    }

    public final long getConnectionEndTime() {
        return connectionEndTime;
    }

    public final void setConnectionEndTime(long conectionEndTime) {
        this.connectionEndTime = conectionEndTime;
    }

    public final String getOperatorName() {
        return operatorName;
    }

    public final void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public final int getConnectionTries() {
        return connectionTries;
    }

    public final void setConnectionTries(int connectionTries) {
        this.connectionTries = connectionTries;
    }

    public final State getState() {
        return state;
    }

    public final void setState(State state) {
        this.state = state;
    }

    public final ConnectionReason getConnectionReason() {
        return connectionReason;
    }

    public final void setConnectionReason(ConnectionReason connectionReason) {
        this.connectionReason = connectionReason;
    }

    public final String getNetworkID() {
        return this.networkID;
    }

    public final void setNetworkID(String networkID) {
        this.networkID = networkID;
    }

    public final int getSignalStrength() {
        return signalStrength;
    }

    public final void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public final Throughput getUploadThroughput() {
        return uploadThroughput;
    }

    public final Throughput getDownloadThroughput() {
        return downloadThroughput;
    }

    public final void setRX_UponStart(long rx_bytes) {
        this.rxUponStart = rx_bytes;
    }

    public final void setTX_UponStart(long tx_bytes) {
        this.txUponStart = tx_bytes;
    }

    public final void setRX_UponEnd(long rx_bytes) {
        this.rxUponEnd = rx_bytes;
    }

    public final void setTX_UponEnd(long tx_bytes) {
        this.txUponEnd = tx_bytes;
    }

    public final String getUUID() {
        return uuid;
    }

    public final String getIMSI() {
        return imsi;
    }

    /**
     * Example: start sample 1000 and end sample 4500 give 3500; if either is still -1 the result
     * is 0.
     */
    public final long getReceivedBytes() {
        return rxUponStart >= 0 && rxUponEnd >= 0 ? rxUponEnd - rxUponStart : 0;
    }

    public final long getSentBytes() {
        return txUponStart >= 0 && txUponEnd >= 0 ? txUponEnd - txUponStart : 0;
    }

    public final int getAccessPointCategory() {
        return accessPointCategory;
    }

    public final void clearAccessPointCategory() {
        this.accessPointCategory = 0;
    }

    /**
     * Replaces the whole mask, unlike add and remove, which change one bit.
     */
    public final void setAccessPointCategory(int accessPointCategory) {
        this.accessPointCategory = accessPointCategory;
    }

    /**
     * OR sets the bit and is idempotent: 0 | 1 = 1, 1 | 1 = 1, and then adding PUBLIC gives 3.
     */
    public final void addAccessPointCategory(AccessPointCategory category) {
        this.accessPointCategory = this.accessPointCategory | category.bitWise;
    }

    /**
     * AND with the complement clears one bit: 3 & ~2 = 1; removing a bit that is not set leaves
     * the mask unchanged.
     */
    public final void removeAccessPointCategory(AccessPointCategory category) {
        this.accessPointCategory = this.accessPointCategory & ~category.bitWise;
    }

    @Override
    public final String toString() {
        return "UUID " + getUUID() + " ID: " + localId;
    }

    /**
     * Copies end time, state, reason and end byte counters from the other record while keeping
     * this record's start time, start counters, tries, ids, signal and categories, then merges
     * both throughputs. A session started at 100 joined with one ending at 900 spans 100 to 900.
     * Returns this for chaining.
     */
    public final StatisticDataRecord joinWith(StatisticDataRecord anotherSDR) {
        setConnectionEndTime(anotherSDR.getConnectionEndTime());
        setState(anotherSDR.getState());
        setConnectionReason(anotherSDR.getConnectionReason());
        setRX_UponEnd(anotherSDR.rxUponEnd);
        setTX_UponEnd(anotherSDR.txUponEnd);
        getUploadThroughput().merge(anotherSDR.getUploadThroughput());
        getDownloadThroughput().merge(anotherSDR.getDownloadThroughput());
        return this;
    }
    
}
