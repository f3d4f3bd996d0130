package com.galravo.cm.Data.Statistics;

/**
 * History of the mobile network in one cell, named by CmApp.getCellKey.
 */
public class MobileHistoricalData extends HistoricalAPData {

    private final String cellKey;

    public MobileHistoricalData(String cellKey) {
        super();
        this.cellKey = cellKey;
    }

    public MobileHistoricalData(String cellKey, int[] cellIds) {
        super(cellIds);
        this.cellKey = cellKey;
    }

    public String getCellKey() {
        return cellKey;
    }

    @Override
    protected Type _getType() {
        return Type.MOBILE;
    }
}
