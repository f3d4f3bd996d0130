package ii.co.hotmobile.HotMobileApp.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.models.RadioSignalsRequestsManager;

import org.json.JSONObject;

public class MyRadioWork extends Worker {
    /**
     * WorkManager builds a new Worker for each run, so this flag only limits sending within one
     * doWork call.
     */
    private boolean shouldSendSignals = true;
    private static final String TAG = "liri2";

    public MyRadioWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @Override
    public ListenableWorker.Result doWork() {
        // Only input "key" set to true sends data; a missing key defaults to false and nothing is
        // sent.
        boolean isFromActivity = getInputData().getBoolean("key", false);
        if (isFromActivity) {
            if (shouldSendSignals) {
                sendRadioSignals();
                shouldSendSignals = false;
            }

        }
        Log.d(TAG, "doWork called and isFromACtivity =  " + isFromActivity);
        // Success is returned whether or not anything was sent.
        return ListenableWorker.Result.success();
    }

    private void sendRadioSignals() {
        RadioSignalsRequestsManager radioSignalsRequestsManager = new RadioSignalsRequestsManager(MainActivity.getInstance());
        JSONObject jsonObject = radioSignalsRequestsManager.getAllRadioDataAsJson();
        LogWs.getInstance().sendLoger("RadioData", jsonObject.toString(), "RadioData");
    }

}
