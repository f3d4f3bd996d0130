package com.galravo.cm.Data.Statistics;

import java.io.Serializable;

/**
 * Throughput samples of one connection, in bytes per second: the first one, the extremes and the
 * average. -1 means no sample yet.
 */
public final class Throughput implements Serializable {
    long initial = -1;
    long max = -1;
    long min = -1;
    long total = 0;
    int count = 0;

    public long getInitial() {
        return initial;
    }

    public void setInitial(long initial) {
        this.initial = initial;
    }

    public long getMax() {
        return max;
    }

    public long getMin() {
        return min;
    }

    public long getAverage() {
        return count == 0 ? -1 : total / count;
    }

    public void addSample(long value) {
        if (initial < 0) {
            initial = value;
        }
        max = Math.max(max, value);
        min = min < 0 ? value : Math.min(min, value);
        total += value;
        count++;
    }

    /**
     * Adds a later measurement of the same connection; this one keeps its initial value.
     */
    public void merge(Throughput other) {
        if (other == null || other.count == 0) {
            return;
        }
        if (initial < 0) {
            initial = other.initial;
        }
        max = Math.max(max, other.max);
        min = min < 0 ? other.min : Math.min(min, other.min);
        total += other.total;
        count += other.count;
    }
}
