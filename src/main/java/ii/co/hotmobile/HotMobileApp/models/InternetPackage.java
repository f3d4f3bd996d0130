/*
 * Holds a surfing package's quota figures as the text they were given, and turns them into numbers
 * only when a total is asked for. init fills the package figures and sets the init flag.
 * addInternetExtand appends extension sizes to a list. getExtands sums those sizes, and
 * getSurfingPackageBase subtracts them from the package size, so both depend on the same list.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class InternetPackage {
    private String surfingPackageSize;
    private String surfingPackageUsed;
    private String surfingPackageDate;
    private ArrayList<String> extandsList = new ArrayList<>();
    private String pcrfUsed;
    private String pcrfLeft;
    /**
     * Stays false until init runs, which lets callers tell a filled package from a fresh one.
     */
    private boolean isInit = false;

    public void init(String surfingPackageSize, String surfingPackageUsed, String surfingPackageDate, String pcrfUsed, String pcrfLeft) {
        this.isInit = true;
        this.surfingPackageSize = surfingPackageSize;
        this.surfingPackageUsed = surfingPackageUsed;
        this.surfingPackageDate = surfingPackageDate;
        this.pcrfUsed = pcrfUsed;
        this.pcrfLeft = pcrfLeft;
    }


    public String getSurfingPackageSize() {
        return surfingPackageSize;
    }

    public String getSurfingPackageUsed() {
        return surfingPackageUsed;
    }

    public String getSurfingPackageDate() {
        return surfingPackageDate;
    }

    /**
     * Duplicates are kept, so adding the same size twice counts it twice in both sums.
     */
    public void addInternetExtand(String extand) {
        extandsList.add(extand);
    }

    public String getPcrfUsed() {
        return pcrfUsed;
    }

    public String getPcrfLeft() {
        return pcrfLeft;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Example: size "10" with extensions "2" and "3" gives 10 - 2 - 3 = 5. An unparsable size
     * returns 0. An unparsable extension stops the loop and returns the value so far, so "10",
     * "2", "x" gives 8. A null size, as before init, makes parseDouble throw NullPointerException,
     * which this catch does not take.
     */
    public double getSurfingPackageBase() {
        double base = 0;
        try {
            base = Double.parseDouble(this.surfingPackageSize);
            for (String size : extandsList) {
                base -= Double.parseDouble(size);
            }
        } catch (NumberFormatException e) {
            // Nothing to do..
        }
        return base;
    }

    /**
     * Returns the live list, so changes made through it alter both sums.
     */
    public ArrayList<String> getExtandsList() {
        return extandsList;
    }

    /**
     * Catches any exception, so a bad or null entry stops the sum and returns what was added
     * before it. An empty list gives 0.
     */
    public double getExtands(){
        double total = 0;
        try {
            for (String size : extandsList) {
                total += Double.parseDouble(size);
            }
        }catch (Exception e){

        }
        return total;
    }
}
