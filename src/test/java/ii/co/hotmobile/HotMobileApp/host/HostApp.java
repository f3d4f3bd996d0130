package ii.co.hotmobile.HotMobileApp.host;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.galravo.cm.Network.NetSettings;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import stubs.galravo.CmServer;
import stubs.server.StandInServer;

/**
 * The host's part of a run, before the app's own start: the device's android_id, the stand-in
 * server (started once per process) set as the base-URL setting, the non-production path, the
 * default process's name, the manifest's content providers, which a device creates before the
 * application, and the Wi-Fi module's server address (its own stand-in). Everything else is
 * AppController's own onCreate.
 */
public class HostApp extends AppController {
    public static final String ANDROID_ID = "5f3a9c21d4e6b7a8";
    private static StandInServer server;

    @Override
    public void onCreate() {
        AppController.isProduction = false;
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.System.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        getSharedPreferences(Constants.APP_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString(Constants.BASE_URL, server().baseUrl()).commit();
        // A device names the default process after the package (WorkManager runs work only there).
        getApplicationInfo().processName = getPackageName();
        createProviders();
        // The Wi-Fi module's server: its stand-in on this machine, through the module's setting.
        NetSettings.setHost("127.0.0.1");
        NetSettings.setPort(String.valueOf(CmServer.get().port()));
        super.onCreate();
    }

    @SuppressWarnings("unchecked")
    private void createProviders() {
        forgetFileProviderRoots();
        try {
            for (ProviderInfo info : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // With the manifest's own ProviderInfo (a provider such as FileProvider checks its
                // flags), as a device gives it.
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider keeps its roots in a static cache, and the host's external storage is a new
     * folder for each test of a class while the class's statics stay: the cache is dropped, as a
     * new process starts without it.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
