/*
 * Shows the splash screen: it plays a bundled video, starts the launch chain through
 * LaunchInteractor and sends the user on to MainActivity once loading is marked finished. Several
 * paths call goToMainActivity: the video's completion, a failed login and the interactor's exit
 * step. Each of them navigates only when isFinishToLoad is true, so the first call made after the
 * flag is set does the move. A deep-link data string is kept in uri and passed on, and a
 * notification message is carried through relaunches. A connectivity receiver is registered for
 * the span between onStart and onStop.
 */
package ii.co.hotmobile.HotMobileApp.launch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.BaseActivity;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.manager.NotificationChannelManager;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.Version;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.receivers.InternetReceiver;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class LaunchActivity extends BaseActivity {

    private VideoView videoView;
    private MediaController controller;
    private Handler handler;
    private LaunchInteractor interactor;
    private ProgressBar progressBar;
    private Runnable runnable = null;
    private int progress = 20;
    private int delay = 110;
    private double multipler = 0.99;
    private boolean isProgressRunning = false;
    private Handler progressHandler;
    private InternetReceiver internetReceiver;
    /**
     * Data string of a hierarchical deep-link URI from the launching intent. "" means there is
     * none, and goToMainActivity sets data on the outgoing intent only when this is non-empty.
     */
    String uri = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity_layout);
        internetReceiver = new InternetReceiver(this);
        AppLoader.init(this);
        findViews();
        progressHandler = new Handler();
        initTheProgress();
        initNotificationChannelManager();
        interactor = new LaunchInteractor(this);
        showVideoLoader();
        // When AppController.isDeveloper is set, the chain starts four seconds late through a
        // Handler created on the main thread; otherwise it starts at once.
        if (AppController.isDeveloper) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interactor.launch();
                }
            }, 4000);
        } else {
            interactor.launch();
        }
        Uri data = getIntent().getData();

        // Only hierarchical URIs are kept; opaque ones such as mailto:x leave uri as "".
        if (data != null && data.isHierarchical()) {
            uri = this.getIntent().getDataString();
        }

    }

    private void showVideoLoader() {
        // The video is loaded from the app's raw resources through an android.resource URI built
        // from the package name and resource id. setMediaController(null) leaves no playback
        // controls on screen.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_for_loader));
        videoView.setMediaController(null);


        videoView.requestFocus();

        // The video ending is one trigger for leaving. If loading is not finished yet,
        // goToMainActivity does nothing, and a later call from the login or interactor paths
        // navigates instead.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                goToMainActivity();

            }
        });
        videoView.start();
    }

    private void initNotificationChannelManager() {
        NotificationChannelManager.initAppNotificationChannels(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        detectIfUserClicked();
    }

    private void detectIfUserClicked() {
        getIntent();
    }

    private void showRootedDevicePopup() {

        AppDialog rootedDialog = new AppDialog(this, getResources().getString(R.string.rooted_device));
        rootedDialog.hideBaseCancelButton();
        rootedDialog.setConfirmButtonText(getString(R.string.rooted_device_button));
        rootedDialog.show();
    }




    private void initTheProgress() {
        if (isFinishToLoad()) {
            goToMainActivity();
        }

    }

    /**
     * There are three cases. An intent with data is reused and pointed at MainActivity, with
     * appWasLoaded and the notification message added. An intent not from a push gets a fresh
     * MainActivity intent that carries only the saved uri. A push intent is reused as in the first
     * case and also gets the uri. CLEAR_TOP drops activities above an existing MainActivity, and
     * EXCLUDE_FROM_RECENTS keeps the new activity out of the recents list.
     */
    public void goToMainActivity() {
        if (isFinishToLoad()) {

            if (getIntent().getData() != null) {
                Intent i = getIntent();
                i.putExtra("appWasLoaded", true);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                i.setClass(this, MainActivity.class);
                i.putExtra("message_from_notification", getIntent().getSerializableExtra("message_from_notification"));
                startActivity(i);
            } else if (!isComingFromPush(getIntent())) {
                Intent i = new Intent(this, MainActivity.class);
                if (!uri.equals("")) {
                    i.setData(Uri.parse(uri));
                }
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(i);

            } else {

                Intent i = getIntent();
                if (!uri.equals("")) {
                    i.setData(Uri.parse(uri));
                }
                i.putExtra("appWasLoaded", true);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                i.setClass(this, MainActivity.class);
                i.putExtra("message_from_notification", getIntent().getSerializableExtra("message_from_notification"));
                startActivity(i);
            }

            // The flag is cleared before finish. A second trigger, such as the video ending after
            // a failed login has already navigated, then finds isFinishToLoad false and starts
            // nothing.
            LaunchActivity.this.setFinishToLoad(false);
            LaunchActivity.this.finish();
        }
    }

    /**
     * Called when the version is not current. Strings is set up with the application context
     * before the dialog is posted to the UI thread, and the interactor is handed to DialogManager
     * along with the version.
     */
    public void addDeprecatedVersionDialog(final Version version) {
        Strings.getInstance(getApplicationContext());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.showDeprecatedVersionDialog(LaunchActivity.this, version, interactor);
            }
        });
    }

    public void setTexts() {
        Strings.getInstance(this);
    }

    private void findViews() {
        videoView = findViewById(R.id.videoView_logo_mp4_launchActivity);
        progressBar = findViewById(R.id.progressbar);

    }

    @Override
    public void onLoginSuccess() {
        BaseActivity baseActivity = this;
        baseActivity.setFinishToLoad(true);
    }

    @Override
    public void onLoginFailed() {
        BaseActivity baseActivity = this;
        baseActivity.setFinishToLoad(true);
        goToMainActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so each registration has one matching
        // removal. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(internetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Relaunches the splash screen and finishes this one. When MainActivity.getInstance() is
     * non-null, its notification message is copied over, and messageObject is set to true only
     * when that message is non-null.
     */
    public void restartApplication() {
        Intent intent = new Intent(this, LaunchActivity.class);
        if (MainActivity.getInstance() != null) {
            Message message = (Message) MainActivity.getInstance().getIntent().getSerializableExtra("message_from_notification");
            intent.putExtra("message_from_notification", message);
            if (message != null) {
                intent.putExtra("messageObject", true);
            }
        }
        startActivity(intent);
        finish();
    }

    private void checkIfWifiIsHotTest() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                String SSID = connectivityManager.getActiveNetworkInfo().getExtraInfo();
                SSID = SSID.substring(1, SSID.length() - 1);
                if (!SSID.equals("Hot_Test")) {
                    DialogManager.showErrorPopupToGoToSettings(this, "you need to connect to wifi hot_Test", Strings.getInstance().getString(StringName.WARNING_POPUP_BUTTON));
                    return;
                } else {
                    return;
                }
            } else {
                DialogManager.showErrorPopupToGoToSettings(this, "you need to connect to wifi hot_Test", Strings.getInstance().getString(StringName.WARNING_POPUP_BUTTON));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code REQ_SETTTINGS restarts, whatever resultCode is.
        if (requestCode == Constants.REQ_SETTTINGS) {
            restartApplication();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(internetReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public LaunchInteractor getInteractor() {
        return interactor;
    }
}
