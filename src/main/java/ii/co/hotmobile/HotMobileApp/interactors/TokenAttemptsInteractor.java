/*
 * Counts failed token attempts in a sliding time window and blocks further attempts once the count
 * passes a limit. tokenFail records each failure and prunes entries older than the window once the
 * limit is exceeded. It then tells the listener whether abuse was detected, and on abuse saves the
 * block start time in shared preferences. isBlocked compares that saved time with the block
 * duration. initFields should run first, because the window and block duration start at zero.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;
import android.content.SharedPreferences;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class TokenAttemptsInteractor {

    private static TokenAttemptsInteractor ourInstance ;
    /**
     * Used until initFields supplies the configured limit.
     */
    int tokenRetryAttempts = 100 ;
    private static long tokenAbuseTime = 0l;
    private long tokenBlockTime = 0l;
    private onTokenAbuse abuseListner;

    private static ArrayList<Long> failsList;

    private TokenAttemptsInteractor() {
    }

    public static TokenAttemptsInteractor getInstance(){
        if (ourInstance == null) {
            ourInstance = new TokenAttemptsInteractor();
            // The failure list is static and created with the instance; timestamps are appended,
            // so they stay in ascending order.
            failsList = new ArrayList<>();
        }
        return ourInstance;
    }

    /**
     * All time arguments are minutes converted to milliseconds. The multiplication is done in int,
     * so values must stay below 35791 minutes to avoid overflow.
     */
    public void initFields(int tokenRetryAttempts , int tokenAttemptsTime , int tokenBlockTime){
        this.tokenBlockTime = tokenBlockTime * 60 * 1000;
        this.tokenRetryAttempts = tokenRetryAttempts;
        this.tokenAbuseTime = tokenAttemptsTime * 60 * 1000;
    }

    /**
     * Example with a limit of 3 and a 5-minute window: the fourth failure makes the size 4 and
     * entries older than 5 minutes are dropped. If 4 still remain, the listener gets true and the
     * block time is saved. The listener must be set before this is called.
     */
    public void tokenFail(){
         Calendar cal = Calendar.getInstance();
         failsList.add(cal.getTimeInMillis());
        if (failsList.size() > tokenRetryAttempts)
            checkListTimes(cal.getTimeInMillis());
        if (failsList.size() > tokenRetryAttempts) {
            abuseListner.tokenAbused(true);
            saveBlockTimeToPreference();
        } else abuseListner.tokenAbused(false);

    }

    private void saveBlockTimeToPreference() {
        Calendar cal = Calendar.getInstance();
        long time = cal.getTimeInMillis();
        MainActivity.getInstance().getSharedPreferences("tokenPref",Context.MODE_PRIVATE).edit().putLong("blockTime",time).apply();
    }
    private void clearBlockFromPref (){
        MainActivity.getInstance().getSharedPreferences("tokenPref",Context.MODE_PRIVATE).edit().clear().apply();
    }
    /**
     * With no saved time the stored value is 0, so the difference is large and the result is
     * false. Whenever the result is false, the preference file is cleared.
     */
    public boolean isBlocked (){
        SharedPreferences pref = MainActivity.getInstance().getSharedPreferences("tokenPref",Context.MODE_PRIVATE);
        long blockTime = pref.getLong("blockTime",0l);
        Calendar cal = Calendar.getInstance();
        long nowTime =  cal.getTimeInMillis();
        if ( nowTime - blockTime < tokenBlockTime)
            return true;
        else {
            clearBlockFromPref();
            return false;
        }
    }

    /**
     * Stops at the first recent entry, which relies on the list being in ascending time order.
     */
    private void checkListTimes(long nowTime) {
        ArrayList<Long> timeToRemove = new ArrayList<>();
        for (Long attemptsTime : failsList) {
            if (attemptsTime < nowTime - tokenAbuseTime)
                timeToRemove.add(attemptsTime);
            else
                break;
        }
        for (Long aLong : timeToRemove) {
            failsList.remove(aLong);
        }

    }

    public void setOnTokenAbuse (onTokenAbuse listener){
        this.abuseListner = listener;
    }

    public interface onTokenAbuse {
        void tokenAbused (boolean isAbused);
    }

}
