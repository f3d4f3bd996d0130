package ii.co.hotmobile.HotMobileApp.login;

import ii.co.hotmobile.HotMobileApp.host.HostApp;

/** The host with a device that has its Android key store (DeviceKeyStore) from the start. */
public class FingerprintDevice extends HostApp {
    @Override
    public void onCreate() {
        DeviceKeyStore.install();
        super.onCreate();
    }
}
