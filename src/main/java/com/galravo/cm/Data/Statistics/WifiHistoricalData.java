package com.galravo.cm.Data.Statistics;

import com.galravo.cm.Data.WifiAccessPointInfo;

/**
 * History of one Wi-Fi access point.
 */
public class WifiHistoricalData extends HistoricalStatistics implements WifiAccessPointInfo {

    private final String ssid;
    private final String bssid;

    public WifiHistoricalData(String ssid, String bssid) {
        super(null);
        this.ssid = ssid == null ? "" : ssid;
        this.bssid = bssid == null ? "" : bssid;
    }

    @Override
    public String getSSID() {
        return ssid;
    }

    @Override
    public String getBSSID() {
        return bssid;
    }

    @Override
    protected Type _getType() {
        return Type.WIFI;
    }
}
