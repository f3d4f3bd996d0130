package com.galravo.cm.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.gsm.SmsMessage;

import com.google.gson.Gson;
import com.galravo.cm.CmApp;
import com.galravo.cm.Data.OperationCommand;
import com.galravo.cm.Data.OperationCommand.State;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Protocol.DataSyncTask;
import com.galravo.cm.Protocol.DebugInfoSender;
import com.galravo.cm.Protocol.NonEnterpriseApn;
import com.galravo.cm.Protocol.OperationRequest;
import com.galravo.cm.Protocol.RegistrationTransaction;
import com.galravo.cm.Protocol.SdrUploader;
import com.galravo.cm.Services.CellsMeasurementService;
import com.galravo.cm.Services.SendDebugDataService;
import com.galravo.utils.AppLogger;
import com.galravo.utils.BinaryUtils;
import com.galravo.utils.RC4;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class DataSMSReceiver extends BroadcastReceiver
{
    public static long WAKEUP_SMS_TIMEOUT = 5000; // milliseconds
    private static long lastReceivedTime;
    private static int lastMessageHash;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyMMddHHmmssZ");
    private static final long REGISTRATION_PENDING_TIME = 2 * 60 * 1000L; // 2 min
    final Handler                handler                = new Handler(new MessageHandlerCallback(this));

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            CmApp.init(context);
            // Retrieve the data from the intent
            final StringBuilder strBuilder = new StringBuilder();
            try
            {
                Bundle bundle = intent.getExtras();
                Object[] pdus = (Object[]) bundle.get("pdus");

                for (Object pdu : pdus)
                {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                    strBuilder.append(smsMessage.getMessageBody());
                }
                AppLogger.log(Level.INFO, getClass(), "onReceive", "Received PDU " + strBuilder.toString());

                String newMessage = strBuilder.toString();
                final int currentMessageHash = newMessage.hashCode();
                final long currentMessageTime = System.currentTimeMillis();

                if( (currentMessageTime - lastReceivedTime) < WAKEUP_SMS_TIMEOUT && currentMessageHash == lastMessageHash)
                {
                    AppLogger.log(Level.INFO, "Aborting SMS because of WAKEUP_SMS_TIMEOUT");
                    abortBroadcast();
                    return;
                }

                lastReceivedTime = currentMessageTime;
                lastMessageHash = currentMessageHash;

                newMessage = preProcessMessage(newMessage);

                if(verifyMessage(newMessage))
                {
                    processMessage(context, newMessage);
                }
                else
                {
                    final Thread currentThread = new Thread(new DataSMSReceiver.ProcessingTask(this, context, newMessage));
                    currentThread.start();
                }
            }
            catch (Exception exp)
            {
                AppLogger.log(Level.INFO, getClass(), "onReceive", "Unable to retrieve WU message [" + strBuilder.toString() + "]", exp);
            }

            abortBroadcast();
        }
        catch (Exception exp)
        {
            AppLogger.log(Level.SEVERE, "Unexpected exception", exp);
        }
    }

    final String preProcessMessage(String message)
    {
        String result = message;
        if(!CmApp.getProperties().getSMSKey().equals(""))
        try
        {
            final RC4 rc4 = new RC4(CmApp.getProperties().getSMSKey().getBytes());
            byte[] encodedBytes = BinaryUtils.toBytes(message.toCharArray());
            byte[] decodedBytes = new byte[encodedBytes.length];
            rc4.crypt(encodedBytes, encodedBytes.length, decodedBytes);

            Inflater inflater = new Inflater(true);
            inflater.reset();
            inflater.setInput(decodedBytes);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (!inflater.finished())
            {
                int count = inflater.inflate(buf);
                // A truncated stream would otherwise never finish
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                {
                    throw new DataFormatException("Incomplete compressed message");
                }
                out.write(buf, 0, count);
            }
            inflater.end();

            final byte[] output = out.toByteArray();
            result = new String(output, "UTF-8").trim();
        }
        catch (Exception exp)
        {
            AppLogger.log(Level.WARNING, "Unable to preProcess message", exp);
            result = null;
        }
        return result;
    }

    private boolean verifyMessage(String message)
    {
        if(message == null || !message.contains("cmd="))
            return false;
        return true;
    }

    final void processMessage(final Context context, String message)
    {
        AppLogger.log(Level.INFO, "Processing message: " + message);

        try
        {
            Map<String, String> smsVarsMap = new HashMap<String, String>();
            String[] smsVars = message.split(";");
            for (String smsVAr : smsVars)
            {
                String[] smsVarPair = smsVAr.split("=");
                if (smsVarPair != null && smsVarPair.length > 1)
                    smsVarsMap.put(smsVarPair[0], smsVarPair[1]);
            }

            final OperationCommand command = OperationCommand.values()[Integer.parseInt(smsVarsMap.get("cmd"))];
            final State state;
            switch (command)
            {
                default:
                    final String errorMessage = "The " + command + " is not supported";
                    throw new Exception(errorMessage);

                case CLEAR_USER_DATA:
                    CmApp.clearUserData();
                    return;

                case REGISTRATION_VERIFICATION:

                    if((System.currentTimeMillis() - CmApp.registrationPendingSince) > REGISTRATION_PENDING_TIME)
                    {
                        throw new Exception("Registration pending time is overdone or message is duplicated, dumping message");
                    }

                    // Mark the pending registration as consumed.
                    CmApp.registrationPendingSince = 0;

                    final String registerationKey = smsVarsMap.get("val");
                    final RegistrationTransaction.RequestRegisterAccount request = new RegistrationTransaction.RequestRegisterAccount(registerationKey);
                    final RegistrationCallback callback = new RegistrationCallback(this, context);
                    final RegistrationTransaction registrationTransaction = new RegistrationTransaction(request, callback);
                    registrationTransaction.execute(true);
                    return;

                case DEBUG_STATE:
                    state = State.values()[Integer.parseInt(smsVarsMap.get("state"))];
                    if(state == State.OFF)
                    {
                        SendDebugDataService.cancelScheduledSending(context);
                        new OperationRequest(context, command, state).execute(true);
                        return;
                    }
                    else
                    {
                        long currentTime = System.currentTimeMillis();
                        final long defaultStartTime = currentTime - (1000 * 60 * 60 * 24); // minus 1 day
                        Date startDate = new Date(defaultStartTime);
                        Date endDate = null;
                        try
                        {
                            startDate = DATE_FORMAT.parse(smsVarsMap.get("sd"));
                            endDate = DATE_FORMAT.parse(smsVarsMap.get("ed"));
                        }
                        catch (Exception exp)
                        {
                            AppLogger.log(Level.WARNING, "Unable to parse date leaving default values start: " + startDate + " and NOW");
                        }

                        AppLogger.log(Level.INFO, "Starting debug command with StartDate: " + startDate + " and endDate: " + endDate);

                        if (CmApp.getProfile().getDebugInfoSendInterval() > 0)
                        {
                            SendDebugDataService.scheduleDebugInfo(context, CmApp.getProfile().getDebugInfoSendInterval(),
                                    startDate == null ? -1L : startDate.getTime(), endDate == null ? -1L : endDate.getTime());
                        }
                        new DebugInfoSender(context, state, startDate, endDate).execute(true);
                        new SdrUploader(context).execute(true);
                    }
                    if (CmApp.profileUpdateNeeded)
                    {
                        try
                        {
                            AppLogger.log(Level.INFO, "Updating profile due to DEBUG_STATE.");
                            final DataSyncTask dataSync = new DataSyncTask(context, null);
                            dataSync.execute(true);
                        }
                        catch (Exception e)
                        {
                            AppLogger.log(Level.WARNING, "Unable to update Profile.", e);
                        }
                    }
                    return;

                case CELL_MEASUREMENT:
                    state = State.values()[Integer.parseInt(smsVarsMap.get("state"))];
                    final boolean prevState = CmApp.getProperties().setIsCellMeasurementActive(state == State.ON);
                    CmApp.saveProperties();
                    if(state == State.ON && !prevState)
                    {
                        CellsMeasurementService.scheduleMeasurement(context, System.currentTimeMillis(), CmApp.getProfile());
                    }
                    else
                    {
                        CellsMeasurementService.cancelMeasurement(context);
                    }

                    OperationCommand oc = OperationCommand.CELL_MEASUREMENT;
                    new OperationRequest(context, oc, state, true).execute(true);

                    return;

                case SERVICE_STATE:
                    state = State.values()[Integer.parseInt(smsVarsMap.get("state"))];
                    new OperationRequest(context, command, state).execute(true);
                    return;

                case PUSH_ACCESS_POINT:
                    SmartWifiAP ap = null;
                    try
                    {
                        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        final String accessPointJson = smsVarsMap.get("val");
                        final NonEnterpriseApn dto = new Gson().fromJson(accessPointJson, NonEnterpriseApn.class);
                        ap = new SmartWifiAP(dto);
                        ap.addOrUpdateNetworkToConfig(wifiManager);
                        AppLogger.log(Level.INFO, "Successfully inserted or updated access point: " + ap.getSSID());
                    }
                    catch (Exception exp)
                    {
                        AppLogger.log(Level.WARNING, "Unable to store access point [" + ap + "] into handset ", exp);
                    }
                    return;

                case GET_PROFILE:
                    new DataSyncTask(context, null).execute(true);
                    return;
            }
        }
        catch (Exception exp)
        {
            AppLogger.log(Level.WARNING, "Unable to process data sms message", exp);
        }
    }

    public static class MessageHandlerCallback implements Handler.Callback
    {
        private DataSMSReceiver parent;
        public MessageHandlerCallback(DataSMSReceiver parent)
        {
            this.parent = parent;
        }

        @Override
        public boolean handleMessage(Message msg)
        {
            return true;
        }
    }

    private static class ProcessingTask extends Thread
    {
        private String message;
        private Context context;
        private DataSMSReceiver parent;

        public ProcessingTask(DataSMSReceiver parent, Context context, String message)
        {
            this.parent = parent;
            this.message = message;
            this.context = context;
        }

        @Override
        public void run()
        {
            try
            {
                if( message != null && !message.isEmpty())
                {
                    parent.processMessage(context, message);
                }
            }
            catch (Exception exp)
            {
                AppLogger.log(Level.WARNING, "Can't process incoming EPC message:[" + message + "]");
            }
        }
    }
}
