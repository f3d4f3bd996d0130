/*
 * Keeps one shared countdown that notifies a listener when the session token should be treated as
 * expired. startTimer restarts the countdown, cancelTimer stops it, and the listener set through
 * setOnTokenExpiredListener is called from onFinish.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.os.CountDownTimer;

import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;

public class TokenTimeOutInteractor {

    private static TokenTimeOutInteractor instance;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length of 20 minutes, which is 1,200,000 ms.
     */
    private long min = 20 * 60 * 1000l;
    private long sec = 20*1000l;
    private tokenTimeOutInterface listener;


    public static TokenTimeOutInteractor getInstance(){
        if (instance == null)
            instance = new TokenTimeOutInteractor();
        return instance;
    }

    public void startTimer (){
        GeneralDeclaration.getInstance().getTokenTimeout();
        // Cancelling first keeps a single countdown running; each call to startTimer restarts the
        // full 20 minutes.
        if (countDownTimer != null )countDownTimer.cancel();
        countDownTimer = new CountDownTimer( min, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The listener is read when the timer finishes, so setting it after startTimer
                // still takes effect.
                if (listener != null)
                  listener.tokenExpired();
            }
        }.start();
    }
    public void cancelTimer (){
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }
    public void setOnTokenExpiredListener (tokenTimeOutInterface listener){
        this.listener = listener;
    }
    public tokenTimeOutInterface getTokenTimeOutListener (){
        return listener;
    }
    public CountDownTimer getCountDownTimer(){
        return countDownTimer;
    }
    public interface tokenTimeOutInterface {
        void tokenExpired();
    }
}
