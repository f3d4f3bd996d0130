package ii.co.hotmobile.HotMobileApp.manager;

import ii.co.hotmobile.HotMobileApp.security.SecurityModule;
import ii.co.hotmobile.HotMobileApp.utils.RandomStringUtils;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertificateException;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Class to handle the KeyStore
 */
public class KeyStoreManager {

    private KeyStore keyStore;

    private static KeyStoreManager ourInstance = new KeyStoreManager();

    static {
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    public static KeyStoreManager getInstance() {
        return ourInstance;
    }

    private KeyStoreManager() {
    }


    /**
     * Function to check if a key is stored and if not generate a new Key Material
     * @return - the KeyStore's key Material
     */
    public String launch() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        loadKeyStore();
        String key = getKey();

        if(key.isEmpty()){

            key = generateRandomKey();
            storeNewKey(key);
        }

        return key;
    }

    /**
     * Function to extract the stored Key Material
     * @return - the KeyStore's key Material
     */
    private String getKey() throws KeyStoreException {
        return SecurityModule.GetMyData();
    }

    /**
     * Function to store a new key material
     * @param key - the key material
     * @return - always true
     */
    private boolean storeNewKey(String key) throws KeyStoreException, IOException, CertificateException, NoSuchAlgorithmException {
        SecurityModule.StoreMyData(key);
        return true;
    }

    /**
     * Function to generate a new Random Key Material
     * @return - a new key Material
     */
    private String generateRandomKey(){
        RandomStringUtils randomStringUtils = new RandomStringUtils(10);
        return randomStringUtils.nextString();
    }

    /**
     * Creates and loads an empty KeyStore
     */
    private void loadKeyStore() throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
    }

}
