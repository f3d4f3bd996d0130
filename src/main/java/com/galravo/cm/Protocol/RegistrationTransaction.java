package com.galravo.cm.Protocol;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.galravo.cm.CmApp;
import com.galravo.cm.Network.HttpUrlConnectionWrapper;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public class RegistrationTransaction extends EulaResponse {
    public enum ResponseStatus
    {
        SUCCESSFULLY_REGISTERED,
        VERIFICATION_REQUIRED
    };

    private IRequestObject request = null;
    private ResponseObject response = null;
    public RegistrationTransaction(IRequestObject request, ProtocolCallback callback) {
        super(request.target, request.action, callback);
        this.request = request;
    }

    public abstract static class IRequestObject {
        String target = "Account";
        String action = "";
    }

    public static class RequestRegistrationKey extends IRequestObject {
        @SerializedName("MSISDN")
        final public String msisdn;
        @SerializedName("DATA_SMS_VERIFICATION")
        final public boolean dataSmsVerification = true;
        @SerializedName("blockSms")
        final public int blockSms = 0;

        public RequestRegistrationKey(String activationKey) {
            this.msisdn = activationKey;
        }
    }

    public static class RequestRegisterAccount extends IRequestObject {
        @SerializedName("Key")
        String key;

        public RequestRegisterAccount(String key) {
            this.action = "Register";
            this.key = key;
        }
    }

    public static class ResponseObject {
        @SerializedName("status")
        int status = -1;

        public final ResponseStatus getStatus() {
            try {
                return ResponseStatus.values()[status];
            } catch (Exception e) {
                AppLogger.log(Level.SEVERE, "Unable to get responce status", e);
                return null;
            }
        }
    }

    @Override
    public final void writeRequest(HttpUrlConnectionWrapper webClient) {
        Gson gson = new Gson();
        final String jsonReq = gson.toJson(request);
        webClient.setRequestBody(jsonReq.getBytes());
    }

    @Override
    public final void readResponse(HttpUrlConnectionWrapper webClient) throws ProtocolException {
        try {
            Gson gson = new Gson();
            final String jsonResp = new String(webClient.getResponseBody());
            response = gson.fromJson(jsonResp, ResponseObject.class);

            switch (response.getStatus()) {
                case SUCCESSFULLY_REGISTERED:
                    // mark registered = true
                    CmApp.getAccount().setRegistered(true);
                    CmApp.getAccount().setIsToValidateWithServer(false);
                    CmApp.persistAccount();
                    CmApp.saveProperties();
                    break;
                case VERIFICATION_REQUIRED:
                    CmApp.registrationPendingSince = System.currentTimeMillis();
                    break;
            }
        } catch (Exception ex) {
            throw new ProtocolException(ex);
        }
    }

    @Override
    public final void onSent(HttpUrlConnectionWrapper webClient) {
    }

    @Override
    public final void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error) {
        AppLogger.log(Level.WARNING, "Server respond with registration error:" + new String(webClient.getResponseBody()));
    }

    public final ResponseObject getResponse()
    {
        return response;
    }

    public final IRequestObject getRequest()
    {
        return request;
    }
}
