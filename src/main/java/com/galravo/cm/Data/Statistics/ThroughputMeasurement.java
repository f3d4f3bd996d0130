package com.galravo.cm.Data.Statistics;

/**
 * Throughputs in bytes per second, signal strength in dBm (99 unknown).
 */
public class ThroughputMeasurement extends Measurement {
    long uploadThroughput;
    long downloadThroughput;
    int signalStrength;
    int networkSubType;

    public void setUploadThroughput(long uploadThroughput) {
        this.uploadThroughput = uploadThroughput;
    }

    public void setDownloadThroughput(long downloadThroughput) {
        this.downloadThroughput = downloadThroughput;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setNetworkSubType(int networkSubType) {
        this.networkSubType = networkSubType;
    }
}
