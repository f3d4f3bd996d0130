package com.galravo.cm.Data.Statistics;

public class LocationMeasurement extends Measurement {
    float accuracy;
    double latitude;
    double longitude;

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
