/*
 * Abstract base for what is known about one access point over time: a set of cell IDs, a growing
 * list of statistic data records, an owner flag and a timestamp. Subclasses supply the type
 * through _getType, and getType turns a null answer into UNDEFINED. Equality and ordering both go
 * through the shared AccessPointComparator instance, so equals accepts any AccessPointComparable
 * the comparator judges equal. Records arrive through addSDR, and getLastOpenedSDR picks the
 * OPENED one that started last.
 */
package com.galravo.cm.Data.Statistics;

import com.galravo.cm.Data.AccessPointComparable;
import com.galravo.cm.Data.AccessPointComparator;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Vector;

public abstract class HistoricalAPData implements AccessPointComparable, Serializable{

    public enum Type{
        WIFI,
        MOBILE,
        UNDEFINED,
    }

    public enum Owner{
        CONNECTION_MANAGER,
        HANDSET
    }
    
    /**
     * Never null once constructed, because the constructor replaces a null set with an empty one.
     */
    HashSet <Integer> cellIDs = null; 
    
    Vector<StatisticDataRecord> records = null;
    
    Owner owner = Owner.HANDSET;

    /**
     * Duplicates collapse, so ids 3, 3, 7 give {3, 7}; a null array gives null, which the set
     * constructor then turns into an empty set.
     */
    protected static HashSet<Integer> toIdSet(int... ids) {
        if (ids == null) {
            return null;
        }

        HashSet<Integer> set = new HashSet<Integer>(ids.length);

        for (int id : ids) {
            set.add(Integer.valueOf(id));
        }

        return set;
    }

    protected HistoricalAPData(int... ids) {
        this(toIdSet(ids));
    }
    
    /**
     * The given set is stored by reference, so later changes the caller makes to it show up here.
     */
    protected HistoricalAPData(final HashSet<Integer> cellIDs) {
        this.cellIDs = cellIDs == null ? new HashSet<Integer>(0) : cellIDs;
        this.records = new Vector<StatisticDataRecord>(0);
    }

    public HashSet<Integer> getCellIDs() {
        return cellIDs;
    }

    /**
     * Comma-joined with no trailing comma; order follows HashSet iteration, so {3, 7} may give
     * "3,7" or "7,3", and an empty set gives "".
     */
    public String getCellIDsAsString() {
        StringBuilder str = new StringBuilder();

        for (Integer i : getCellIDs()) {
            if (str.length() > 0) {
                str.append(",");
            }

            str.append(i);
        }

        return str.toString();
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    /**
     * Callers always get a non-null type even when a subclass returns null.
     */
    public Type getType(){        
        
        Type type = _getType(); 
        
        if(type == null){
            return Type.UNDEFINED;
        }

        return _getType();
        
    }
    
    protected abstract Type _getType();
    
    @Override
    public boolean isEquals(AccessPointComparable apc) {
        return AccessPointComparator.getInstance().areEqual(this, apc);
    }

    @Override
    public int compare(AccessPointComparable compareTo) {
        return AccessPointComparator.getInstance().compare(this, compareTo);
    }

    /**
     * Objects that are not AccessPointComparable are never equal; otherwise the comparator
     * decides, even across different subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof AccessPointComparable)){
            return false;
        }
        
        return this.isEquals((AccessPointComparable) o);
    }
    
    public void addSDR(StatisticDataRecord sdr){
        records.add(sdr);
    }

    /**
     * Linear scan keeping the OPENED record with the largest start time; only a strictly later
     * start replaces the pick, so ties keep the earlier list entry. With OPENED starts 100 and 250
     * it returns the 250 record; with none OPENED it returns null.
     */
    public StatisticDataRecord getLastOpenedSDR() {
        StatisticDataRecord statisticDataRecord = null;

        for (StatisticDataRecord record : records) {
            if (record.getState() == StatisticDataRecord.State.OPENED) {
                if (statisticDataRecord == null) {
                    statisticDataRecord = record;
                }
                else {
                    if (record.getConnectionStartTime() > statisticDataRecord.getConnectionStartTime()) {
                        statisticDataRecord = record;
                    }
                }
            }
        }

        return statisticDataRecord;
    }
    
    public int getSdrCount() {
        return records == null ? 0 : records.size();
    }
    
    long timestamp = -1;
}
