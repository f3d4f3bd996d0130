package ii.co.hotmobile.HotMobileApp.manager;

import android.os.AsyncTask;
import android.util.Base64;

import ii.co.hotmobile.HotMobileApp.application.AppController;

import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;

/**
 * Class to handle Certification
 */
public class CertificateManager extends AsyncTask<String, Void, String> {

    private CertificateCheckInterface listener;

    //pinned SHA-256 hash of the server certificate's public key
    private final String serverCert = "RdcudxYU475Uatvi67w+M1Ysyvrpk0TrUT14e9EnofM=";

    public CertificateManager(CertificateCheckInterface listener) {
        this.listener = listener;
    }

    public interface CertificateCheckInterface{

        void validCertificate(boolean isValid);

    }

    @Override
    protected String doInBackground(String... serverURL) {

        getServerHash(serverURL[0]);

        return null;
    }



    /**
     * Function to check if Certification is valid or not
     * @param serverURL - the server URL
     */
    private void getServerHash(String serverURL) {

        if (!AppController.isProduction) { listener.validCertificate(true); return; }

        HttpsURLConnection con = null;
        try {
            con = (HttpsURLConnection) new URL(serverURL).openConnection();
            con.connect();
            Certificate[] certcs = con.getServerCertificates();
            //Use SHA-256 algorithm that generate a hash value
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (Certificate cert : certcs) {
                X509Certificate x509cert = (X509Certificate) cert;
                //Encoded form of the certificate's public key
                byte[] der = x509cert.getPublicKey().getEncoded();
                md.update(der, 0, der.length);
                //Hash of the public key
                byte[] key = md.digest();
                //Encode the Public Key hash to a Base 64 string
                String b64 = Base64.encodeToString(key, Base64.NO_WRAP);
                if(b64.equals(serverCert)){
                listener.validCertificate(true);
                return;
                }
            }
            listener.validCertificate(false);
        }
        catch(Exception e) {
            //failures are reported as an invalid certificate
            listener.validCertificate(false);
        }
        finally {
            if (con != null) con.disconnect();
        }
    }



}
