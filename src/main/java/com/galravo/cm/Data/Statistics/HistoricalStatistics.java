package com.galravo.cm.Data.Statistics;

import java.util.HashSet;

/**
 * Connection history of an access point used to choose candidates: successful and unsuccessful
 * connections, and the blacklist. An access point the user declines, or that fails, the profile's
 * beforeAddingToBlackListTries times in a row is restricted: the first time for the profile's
 * blackListRestrictionTimeout (type 1), afterwards for blackListRestrictionTimeout2 (type 2).
 */
public abstract class HistoricalStatistics extends HistoricalAPData {

    int successfulConnections = 0;
    int unsuccessfulConnections = 0;
    int bl_connectionCounter = 0;
    int bl_restrictionType = 0;
    long bl_restrictionStartTime = 0;

    protected HistoricalStatistics(HashSet<Integer> cellIDs) {
        super(cellIDs);
    }

    /**
     * Counts one more decline or failure. The access point is restricted when the count reaches
     * tries (at least 1), or at once when immediately is set.
     */
    public void setBlackListCounter(int tries, boolean immediately) {
        bl_connectionCounter++;
        if (immediately || bl_connectionCounter >= Math.max(1, tries)) {
            bl_restrictionType = bl_restrictionType == 0 ? 1 : 2;
            bl_restrictionStartTime = System.currentTimeMillis();
            bl_connectionCounter = 0;
        }
    }

    /**
     * @param countTowardBlacklist the failure also counts toward the blacklist
     */
    public void addUnSuccessfulConnectionCounter(boolean countTowardBlacklist) {
        unsuccessfulConnections++;
        if (countTowardBlacklist) {
            bl_connectionCounter++;
        }
    }

    public void addSuccessfulConnectionCounter() {
        successfulConnections++;
    }

    /**
     * A working connection wipes the record of failed ones.
     */
    public void removeInvalidConnectionCounter() {
        unsuccessfulConnections = 0;
    }

    /**
     * Lifts the blacklist and its counter.
     */
    public void clearBl_ConnectionCounter() {
        bl_connectionCounter = 0;
        bl_restrictionType = 0;
        bl_restrictionStartTime = 0;
    }

    public int getBl_restrictionType() {
        return bl_restrictionType;
    }

    public long getBl_restrictionStartTime() {
        return bl_restrictionStartTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " ok " + successfulConnections + " failed " + unsuccessfulConnections
                + " bl " + bl_connectionCounter + "/" + bl_restrictionType + " SDRs " + getSdrCount();
    }
}
