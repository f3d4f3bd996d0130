/*
 * Holds one account message's status, frequency and times counts, title, three marketing texts,
 * two button labels and two application paths, each read through a getter.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class AccountMessage {



    private String accountStatus;

    private int frequency;

    private int times;

    private String title;

    private String marketingText1;

    private String marketingText2;

    private String marketingText3;

    private String button1text;

    private String button2text;

    /**
     * The two application paths are final, so the constructor is the only place they are set.
     */
    private final String applicationPath1;

    private final String applicationPath2;



    /**
     * Stores the eleven arguments in declared field order with no checks, so nulls and any int
     * values are kept as given.
     */
    public AccountMessage(String accountStatus, int frequency, int times, String title, String marketingText1, String marketingText2, String marketingText3, String button1text, String button2text, String applicationPath1, String applicationPath2) {
        this.accountStatus = accountStatus;
        this.frequency = frequency;
        this.times = times;
        this.title = title;
        this.marketingText1 = marketingText1;
        this.marketingText2 = marketingText2;
        this.marketingText3 = marketingText3;
        this.button1text = button1text;
        this.button2text = button2text;
        this.applicationPath1 = applicationPath1;
        this.applicationPath2 = applicationPath2;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public String getMarketingText1() {
        return marketingText1;
    }

    public String getMarketingText2() {
        return marketingText2;
    }

    public String getButton1text() {
        return button1text;
    }

    public String getButton2text() {
        return button2text;
    }

    /**
     * The only setter, so the second marketing text is the one value that can change after
     * construction.
     */
    public void setMarketingText2(String marketingText2) {
        this.marketingText2 = marketingText2;
    }

    public String getMarketingText3() {
        return marketingText3;
    }

    public String getApplicationPath1() {
        return applicationPath1;
    }

    public String getApplicationPath2() {
        return applicationPath2;
    }

}
