package ii.co.hotmobile.HotMobileApp.workers;

import android.os.Handler;
import android.os.Looper;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the lobby data fresh. Each completed data load (DataInteractor) restarts a count of
 * Constants.SAVE_TIME_IN_MINUTES; when it ends the data is stale. Stale data of a logged-in user
 * is loaded again at once if the lobby is on screen, otherwise on the next return to the lobby or
 * to the app (MainActivity calls getAllDataFromServer). Logout and destroy cancel the count.
 */
public class ReloadLobbyTimer {

    private static ReloadLobbyTimer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dataTurnsStale = () -> {
        synchronized (ReloadLobbyTimer.this) {
            isDataStale = true;
        }
        MainActivity activity = MainActivity.getInstance();
        if (activity != null && !AppController.isOnBackground() && activity.isUserInLobby()) {
            getAllDataFromServer();
        }
    };
    private boolean isDataStale;

    private ReloadLobbyTimer() {
    }

    public static synchronized ReloadLobbyTimer getInstance() {
        if (instance == null) {
            instance = new ReloadLobbyTimer();
        }
        return instance;
    }

    public synchronized void startTimer() {
        cancelTimer();
        handler.postDelayed(dataTurnsStale, TimeUnit.MINUTES.toMillis(Constants.SAVE_TIME_IN_MINUTES));
    }

    public synchronized void cancelTimer() {
        handler.removeCallbacks(dataTurnsStale);
        isDataStale = false;
    }

    /**
     * Reloads only stale data, and only for a logged-in user; otherwise does nothing.
     */
    public synchronized void getAllDataFromServer() {
        MainActivity activity = MainActivity.getInstance();
        if (!isDataStale || activity == null || UserData.getInstance().getUser() == null
                || !UserData.getInstance().isConnected()) {
            return;
        }
        isDataStale = false;
        activity.reloadDataFromServer();
    }
}
