/*
 * Reads the serving-cell radio readings and operator codes from TelephonyManager, stores them in
 * int fields and in three holder objects for LTE, WCDMA and GSM, and packs them with the last
 * location fix into one nested JSONObject. The constructor takes every reading once through
 * initRadioDataInParams, and later JSON builds reuse those values except the ones
 * getSignalStrength refreshes. The JSON is written into member objects created once, so each build
 * overwrites keys in the same instances. A location update from LocationManagerProvider stores the
 * coordinates, then dataIsReady removes the location listener and passes the JSON to the callback.
 */
package ii.co.hotmobile.HotMobileApp.models;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import ii.co.hotmobile.HotMobileApp.manager.LocationManagerProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DataRadio and keeps itself in dataRadio, so a location update is dispatched back into
 * this object's own dataIsReady; it is also the listener handed to LocationManagerProvider in the
 * constructor.
 */
public class RadioSignalsRequestsManager implements DataRadio , LocationManagerProvider.LocationListenerUpdate {

    private TelephonyManager telephony=null;
    private Context context=null;
    /**
     * Static, so one Handler is shared by every instance; it is set and read only through the two
     * static accessors below.
     */
    private static Handler handler;


    private MyCellInfoLte myCellInfoLte;
    private MyCellInfoWcdma myCellInfoWcdma;
    private MyCellInfoGsm myCellInfoGsm;
    private DataRadio dataRadio;
    private LocationManagerProvider locationManagerProvider;

    //params in json object
    private int rssi = -1;
    /**
     * A value of -1 in these ints means the reading was never taken. rscp is filled with the
     * registered cell's dBm value and rssi with its getLevel bucket (0 to 4), and setEcno derives
     * ecno from those two.
     */
    private int rscp = -1; //rscp
    private int tac =-1; //tac
    private int pci =-1; //pci
    private int cid =-1;
    private int lac =-1;
    private int mcc =-1; // mcc
    private int mnc =-1; // mnc
    private int Uarfcn = -1;
    private int psc =-1;
    private int ecno=-1;
    private int ecio =-1;
    private int earfcn =-1;
    private int ecgi =-1;
    /**
     * Holds an int dBm value despite the name and, unlike the fields above, starts at 0, so the
     * JSON reports 0 for signalAsDbm when no registered WCDMA, LTE or GSM cell is found.
     */
    private int signalsAsDBMString;

    //signal location
    private double longitude = -1;
    /**
     * Both stay -1 until onUpdateChanged receives a location, so JSON built before a fix carries
     * -1 for each coordinate.
     */
    private double latitude = -1;

    //send callback to dataRadioCallback
    private final DataRadioCallback dataRadioCallback;
    /**
     * Created once in createJsonObjects and filled by getAllRadioDataAsJson; fparam2Obj is the
     * root and is returned itself, so a caller holds the same instance that a later build will
     * modify.
     */
    private JSONObject fparam2Obj ;
    private JSONObject cellIDObj ;
    private JSONObject mccObj;
    private JSONObject pscAndUarfcnObj;
    private JSONObject longAndLatObj;
    private JSONObject ecnoObj;
    private JSONObject cellInfoLteObj;
    private JSONObject cellInfoLteSignalStrengthObj;
    private JSONObject cellInfoLteIdentityLteObj;
    private JSONObject cellInfoWcdmaObj;
    private JSONObject cellInfoWcdmaSignalStrengthObj;
    private JSONObject cellInfoWcdmaIdentityObj;
    private JSONObject cellInfoGsmObj;
    private JSONObject cellInfoGsmSignalStrengthObj;
    private JSONObject cellInfoGsmIdentityObj;
    private JSONObject cellInfoObj;
    

    /**
     * The JSON objects must exist before any build, and initRadioDataInParams takes the radio
     * snapshot that later builds report; the location provider gets this object as listener, so a
     * later fix triggers the callback.
     */
    public RadioSignalsRequestsManager(Context context, DataRadioCallback dataRadioCallback) {
        this.telephony=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.context = context;
        this.myCellInfoLte = new RadioSignalsRequestsManager.MyCellInfoLte();
        this.myCellInfoWcdma = new RadioSignalsRequestsManager.MyCellInfoWcdma();
        this.myCellInfoGsm = new RadioSignalsRequestsManager.MyCellInfoGsm();
        this.dataRadio = this;
        this.dataRadioCallback=dataRadioCallback;
        this.locationManagerProvider = new LocationManagerProvider(context,this);
        createJsonObjects();
        initRadioDataInParams();
    }

    /**
     * Without a callback a location fix only updates the coordinates that getAllRadioDataAsJson
     * reports.
     */
    public RadioSignalsRequestsManager(Context context) {
        this(context, null);
    }

    public static void setHandler(Handler handler1){
        handler= handler1;
    }

    public static Handler getHandler(){
        return handler;
    }

    private void createJsonObjects(){
        this.fparam2Obj = new JSONObject();
        this.cellIDObj = new JSONObject();
        this.mccObj = new JSONObject();
        this.pscAndUarfcnObj = new JSONObject();
        this.cellInfoObj = new JSONObject();
        this.longAndLatObj = new JSONObject();
        this.ecnoObj = new JSONObject();
        this.cellInfoLteObj = new JSONObject();
        this.cellInfoLteSignalStrengthObj = new JSONObject();
        this.cellInfoLteIdentityLteObj = new JSONObject();
        this.cellInfoWcdmaObj = new JSONObject();
        this.cellInfoWcdmaSignalStrengthObj = new JSONObject();
        this.cellInfoWcdmaIdentityObj = new JSONObject();
        this.cellInfoGsmObj = new JSONObject();
        this.cellInfoGsmSignalStrengthObj = new JSONObject();
        this.cellInfoGsmIdentityObj = new JSONObject();

    }

    /**
     * Builds the root with keys cellID, mcc, pscAndUarfcnObj, signalStrength, signalAsDbm, pci,
     * tac and CellInfo, the last nesting CellInfoLte, CellInfoGsm, CellInfoWcdma, longAndLat and
     * ecno. Most values come from fields set at construction; only getSignalStrength queries the
     * radio again here.
     */
    public JSONObject getAllRadioDataAsJson(){
        JSONObject allRadioJsonData;
        try {
            this.cellIDObj.put("LAC", getLac());
            this.cellIDObj.put("CID", getCid());
            this.fparam2Obj.put("cellID", this.cellIDObj);


            this.mccObj.put("mcc", getMcc());
            this.mccObj.put("mnc",getMnc());
            this.fparam2Obj.put("mcc", this.mccObj);



            this.pscAndUarfcnObj.put("Psc", getPsc());
            this.pscAndUarfcnObj.put("Uarfcn",getUarfcn());
            this.fparam2Obj.put("pscAndUarfcnObj", this.pscAndUarfcnObj);

            // getSignalStrength re-reads the registered cell and overwrites rssi, rscp, the dBm
            // value and, for LTE, pci, tac and earfcn, so the signalAsDbm, pci, tac, rscp and rssi
            // puts report the fresh reading while ecno keeps the one from construction. With no
            // registered WCDMA, LTE or GSM cell it returns null, and org.json's put with a null
            // value removes the signalStrength key instead of storing null.
            this.fparam2Obj.put("signalStrength",getSignalStrength());
            this.fparam2Obj.put("signalAsDbm",getSignalsAsDBM());

            this.fparam2Obj.put("pci",getPci());
            this.fparam2Obj.put("tac",getTacString());

            // Each technology section only gains keys when the holder filled by
            // setArfcnAndCellSignalStrength is non-null; otherwise that section stays an empty
            // object.
            if (myCellInfoLte.getCellSignalStrengthLte() != null){
                this.cellInfoLteSignalStrengthObj.put("Cqi",myCellInfoLte.getCellSignalStrengthLte().getCqi());
                this.cellInfoLteSignalStrengthObj.put("Rssnr",myCellInfoLte.getCellSignalStrengthLte().getRssnr());
                this.cellInfoLteSignalStrengthObj.put("Rsrq",myCellInfoLte.getCellSignalStrengthLte().getRsrq());
            }
            if (myCellInfoLte.getCellIdentityLte()!= null){
                this.cellInfoLteIdentityLteObj.put("Earfcn",myCellInfoLte.getCellIdentityLte().getEarfcn());
            }
            if (myCellInfoLte.getCellIdentityLte() != null){
                this.cellInfoLteIdentityLteObj.put("MccString",myCellInfoLte.getCellIdentityLte().getMccString());
            }

            if (myCellInfoLte.getCellSignalStrengthLte()!= null){
                this.cellInfoLteSignalStrengthObj.put("Dbm",myCellInfoLte.getCellSignalStrengthLte().getDbm());
                this.cellInfoLteSignalStrengthObj.put("level",myCellInfoLte.getCellSignalStrengthLte().getLevel());
            }

            this.cellInfoLteObj.put("CellInfoLteSignalStrength",this.cellInfoLteSignalStrengthObj);

            if (myCellInfoLte.getCellIdentityLte() != null){
                this.cellInfoLteIdentityLteObj.put("Ci",myCellInfoLte.getCellIdentityLte().getCi());
                this.cellInfoLteIdentityLteObj.put("Pci",myCellInfoLte.getCellIdentityLte().getPci());
                this.cellInfoLteIdentityLteObj.put("Tac",myCellInfoLte.getCellIdentityLte().getTac());
            }

            this.cellInfoLteObj.put("CellInfoLteIdentityLte",this.cellInfoLteIdentityLteObj);
            
            //for gsm
            if (myCellInfoGsm.getCellSignalStrengthGsm() != null){
                this.cellInfoGsmSignalStrengthObj.put("Level",myCellInfoGsm.getCellSignalStrengthGsm().getLevel());
                this.cellInfoGsmSignalStrengthObj.put("dbm",myCellInfoGsm.getCellSignalStrengthGsm().getDbm());
                this.cellInfoGsmSignalStrengthObj.put("AsuLevel",myCellInfoGsm.getCellSignalStrengthGsm().getAsuLevel());
            }
            this.cellInfoGsmObj.put("cellInfoGsmSignalStrength",this.cellInfoGsmSignalStrengthObj);
          
            if (myCellInfoGsm.getCellIdentityGsm() != null){
                this.cellInfoGsmIdentityObj.put("Lac",myCellInfoGsm.getCellIdentityGsm().getLac());
                this.cellInfoGsmIdentityObj.put("Cid",myCellInfoGsm.getCellIdentityGsm().getCid());
                this.cellInfoGsmIdentityObj.put("Arfcn",myCellInfoGsm.getCellIdentityGsm().getArfcn());
                this.cellInfoGsmIdentityObj.put("Bsic",myCellInfoGsm.getCellIdentityGsm().getBsic());
            }
            this.cellInfoGsmObj.put("cellInfoGsmIdentity",this.cellInfoGsmIdentityObj);
          
            //for wcdma
            if (myCellInfoWcdma.getCellSignalStrengthWcdma() != null){
                this.cellInfoWcdmaSignalStrengthObj.put("Dbm",myCellInfoWcdma.getCellSignalStrengthWcdma().getDbm());
                this.cellInfoWcdmaSignalStrengthObj.put("Level",myCellInfoWcdma.getCellSignalStrengthWcdma().getLevel());
                this.cellInfoWcdmaObj.put("cellInfoWcdmaSignalStrength",this.cellInfoWcdmaSignalStrengthObj);
            }

            if (myCellInfoWcdma.getCellIdentityWcdma() != null){
                this.cellInfoWcdmaIdentityObj.put("Uarfcn",myCellInfoWcdma.getCellIdentityWcdma().getUarfcn());
                this.cellInfoWcdmaIdentityObj.put("Cid",myCellInfoWcdma.getCellIdentityWcdma().getCid());
                this.cellInfoWcdmaIdentityObj.put("Lac",myCellInfoWcdma.getCellIdentityWcdma().getLac());
                this.cellInfoWcdmaIdentityObj.put("Psc",myCellInfoWcdma.getCellIdentityWcdma().getPsc());
                this.cellInfoWcdmaIdentityObj.put("MccString",myCellInfoWcdma.getCellIdentityWcdma().getMccString());
                this.cellInfoWcdmaIdentityObj.put("MncString",myCellInfoWcdma.getCellIdentityWcdma().getMncString());
            }

            this.cellInfoWcdmaObj.put("cellInfoWcdmaIdentity",this.cellInfoWcdmaIdentityObj);
            
            this.cellInfoObj.put("CellInfoLte",this.cellInfoLteObj);
            this.cellInfoObj.put("CellInfoGsm",this.cellInfoGsmObj);
            this.cellInfoObj.put("CellInfoWcdma",this.cellInfoWcdmaObj);
            
            this.longAndLatObj.put("longitude", getLongitude());
            this.longAndLatObj.put("latitude",getLatitude());

            this.cellInfoObj.put("longAndLat",this.longAndLatObj);
            
            this.ecnoObj.put("ecno",getEcno());
            this.ecnoObj.put("rscp",getRscp());
            this.ecnoObj.put("rssi",getRssi());

            this.cellInfoObj.put("ecno",this.ecnoObj);


            this.fparam2Obj.put("CellInfo",this.cellInfoObj);
            
            // The member root itself is returned; no copy is made.
            allRadioJsonData = this.fparam2Obj;
        } catch (JSONException e) {
            // Keys already put into fparam2Obj before the exception stay there, but this call
            // hands back a new empty object.
            allRadioJsonData = new JSONObject();
            e.printStackTrace();
        }
        return allRadioJsonData;

    }

    private void initRadioDataInParams(){

        // getSignalStrength also fills rssi, rscp, pci, tac and earfcn
        getSignalStrength();
        setCIDandLAC();
        setECGI();
        // Must run after getSignalStrength, because it divides the rscp and rssi values that call
        // stores.
        setEcno();
        setMccAndMnc();
        setPSCAndUarfcn();
        setArfcnAndCellSignalStrength();

    }
    /**
     * Reads LAC and CID from the legacy cell location API; a null location sets both back to -1.
     */
    private void setCIDandLAC() {


        // The result is cast to GsmCellLocation, so any other non-null subtype makes the cast
        // throw ClassCastException.
        GsmCellLocation cellLocation = (GsmCellLocation)telephony.getCellLocation();
        if(cellLocation != null) {

            this.lac= cellLocation.getLac();
            this.cid=cellLocation.getCid();
        }
        else
        {
            lac = -1;
            cid = -1;
        }

    }

    /**
     * Splits the operator numeric string into its first three digits and the rest, each parsed as
     * an int: "12345" gives mcc 123 and mnc 45, while "12305" gives mnc 5 because the leading zero
     * is lost. A null or empty string sets both to -1.
     */
    private void setMccAndMnc() {

        String networkOperator = telephony.getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
             this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
             this.mnc = Integer.parseInt(networkOperator.substring(3));
        }
        else {
            this.mcc = -1;
            this.mnc = -1;
        }

    }

    /**
     * Scans every cell in the list, registered or not; the last WCDMA entry wins, and with no
     * WCDMA entry psc and Uarfcn keep -1.
     */
    private void setPSCAndUarfcn() {

        for (int i =0; telephony.getAllCellInfo() != null && i<telephony.getAllCellInfo().size() ; i++) {
            CellInfo cellInfo = (CellInfo) telephony.getAllCellInfo().get(i);
            if (cellInfo instanceof CellInfoWcdma) {
                CellIdentityWcdma identityWcdma =((CellInfoWcdma)cellInfo).getCellIdentity();
                this.psc = identityWcdma.getPsc();
                this.Uarfcn = identityWcdma.getUarfcn();

            }
        }

    }
    /**
     * Acts on the first registered cell that is WCDMA, LTE or GSM: it stores the dBm value in both
     * the dBm field and rscp, the level in rssi, and returns the ASU level as a string. Only the
     * LTE branch also sets pci, tac and earfcn. A registered CDMA cell only records its Ec/Io and
     * the loop goes on; with no matching cell, or a null list, the result is null.
     */
    private String getSignalStrength() {
        
        List<CellInfo> cellInfos = telephony.getAllCellInfo();

        for (int i =0; cellInfos != null && i<cellInfos.size() ; i++) {
            CellInfo cellInfo = cellInfos.get(i);
            if (cellInfo.isRegistered()) {
                if (cellInfo instanceof CellInfoWcdma) {
                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                    CellSignalStrengthWcdma signalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();

                    setSignalAsDbm(signalStrengthWcdma.getDbm());
                    setRssi(signalStrengthWcdma.getLevel());
                    setRscp(signalStrengthWcdma.getDbm());
                    return "" + signalStrengthWcdma.getAsuLevel();
                } else if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte cellInfolte = (CellInfoLte) cellInfo;
                    CellIdentityLte cellIdentityLte = cellInfolte.getCellIdentity();
                    CellSignalStrengthLte cellSignalStrengthLte = cellInfolte.getCellSignalStrength();

                    setPci(cellIdentityLte);
                    setTacSignal(cellIdentityLte);
                    setEarfcn(cellIdentityLte);
                    setRssi(cellSignalStrengthLte.getLevel());
                    setSignalAsDbm(cellSignalStrengthLte.getDbm());
                    setRscp(cellSignalStrengthLte.getDbm());
                    return "" + cellSignalStrengthLte.getAsuLevel();
                } else if (cellInfo instanceof CellInfoGsm) {
                    CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                    CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();

                    setRssi(cellSignalStrengthGsm.getLevel());
                    setSignalAsDbm(cellSignalStrengthGsm.getDbm());
                    setRscp(cellSignalStrengthGsm.getDbm());
                    return "" + cellSignalStrengthGsm.getAsuLevel();
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                    CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();

                    setEcio(cellSignalStrengthCdma.getCdmaEcio());
                }

                if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte cellInfolte = (CellInfoLte) cellInfo;
                    CellSignalStrengthLte cellSignalStrengthLte = cellInfolte.getCellSignalStrength();
                }

            }

        }

        return null;
    }

    /**
     * Integer division of rscp by rssi: rscp -95 with rssi 2 gives -47, since Java truncates
     * toward zero. An rssi of 0 throws ArithmeticException, which is swallowed, so ecno keeps -1.
     */
    private void setEcno() {

        try {
            this.ecno = getRscp() / getRssi();
        } catch (Exception e) {

        }
    }

    /**
     * Sums the parsed MNC, MCC, eNodeB number and GSM CID as plain integers: operator "12345",
     * eNodeB 100 and CID 5 give 45 + 123 + 100 + 5 = 273. With a null or empty operator string
     * ecgi becomes -1; with a null cell location it is left as it was.
     */
    private void setECGI() {

        String networkOperator = telephony.getNetworkOperator();

        if (!TextUtils.isEmpty(networkOperator)) {
            int MCC = Integer.parseInt(networkOperator.substring(0, 3));
            int MNC = Integer.parseInt(networkOperator.substring(3));
            GsmCellLocation cellLocation = (GsmCellLocation)telephony.getCellLocation();

            if(cellLocation != null) {
                this.ecgi = MNC + MCC + (getEnodb() + cellLocation.getCid());
            }

        }
        else
        {
            this.ecgi = -1;
        }

    }
    /**
     * Takes the first LTE entry in the list, registered or not, and drops the last two hex digits
     * of its Ci, which for a non-negative Ci equals shifting right by 8 bits: Ci 0x1A2B3C becomes
     * "1a2b3c", then "1a2b", then 6699. Returns -1 when the list is null or holds no LTE cell.
     */
    private int getEnodb() {

        for (int i =0; telephony.getAllCellInfo() != null && i<telephony.getAllCellInfo().size() ; i++) {
            CellInfo cellInfo = (CellInfo) telephony.getAllCellInfo().get(i);
            if (cellInfo instanceof CellInfoLte) {
                CellIdentityLte cellIdentityLte = ((CellInfoLte)cellInfo).getCellIdentity();
                String hex = DecToHex(cellIdentityLte.getCi());
                hex = hex.substring(0,hex.length()-2);
                int enb = HexToDec(hex);
                return enb;
            }
        }

        return -1;
    }

    /**
     * Stores the identity and signal strength of each registered GSM, WCDMA or LTE cell in the
     * matching holder; a later registered cell of the same type overwrites an earlier one. Any
     * exception, such as a null cell list, is swallowed, so holders keep whatever was stored
     * before it.
     */
    private void setArfcnAndCellSignalStrength() {

        try{

            // Fetches its own TelephonyManager from the context, shadowing the field of the same
            // name.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            for (int i =0; i<telephony.getAllCellInfo().size() ; i++) {
                CellInfo cellInfo = (CellInfo) telephony.getAllCellInfo().get(i);
                if (cellInfo.isRegistered()) {

                    if (cellInfo instanceof CellInfoGsm) {

                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                        CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                        CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();

                        this.myCellInfoGsm.setCellIdentityGsm(cellIdentityGsm);
                        this.myCellInfoGsm.setCellSignalStrengthGsm(cellSignalStrengthGsm);

                    } else if (cellInfo instanceof CellInfoWcdma) {
                        CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                        CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                        CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();

                        this.myCellInfoWcdma.setCellIdentityWcdma(cellIdentityWcdma);
                        this.myCellInfoWcdma.setCellSignalStrengthWcdma(cellSignalStrengthWcdma);

                    } else if (cellInfo instanceof CellInfoLte) {
                        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();

                        this.myCellInfoLte.setCellIdentityLte(cellIdentityLte);
                        this.myCellInfoLte.setCellSignalStrengthLte(cellSignalStrengthLte);
                    }
                }
            }

        } catch (Exception e){

        }
    }

    public int getEcno() {
       return ecno;
    }

    public int getEcio() {
        return ecio;
    }

    private int getRssi() {
        return rssi;
    }

    private int getRscp() {
        return rscp;
    }

    private void setRscp(int rssi) {
        this.rscp= rssi;
    }

    private void setEcio(int ecio) {
         this.ecio=ecio;
    }

    private void setRssi(int rssi){
        this.rssi = rssi;
    }

    /**
     * Both parts stay null until setArfcnAndCellSignalStrength finds a registered LTE cell, which
     * is why getAllRadioDataAsJson null-checks each getter.
     */
    private static class MyCellInfoLte{
        private android.telephony.CellIdentityLte cellIdentityLte;
        private android.telephony.CellSignalStrengthLte cellSignalStrengthLte;

        void setCellIdentityLte(android.telephony.CellIdentityLte cellIdentityLte) {this.cellIdentityLte = cellIdentityLte;}

        void setCellSignalStrengthLte(android.telephony.CellSignalStrengthLte cellSignalStrengthLte) {this.cellSignalStrengthLte = cellSignalStrengthLte;}

        android.telephony.CellIdentityLte getCellIdentityLte() {
            return cellIdentityLte;
        }

        android.telephony.CellSignalStrengthLte getCellSignalStrengthLte() {
            return cellSignalStrengthLte;
        }

    }

    /**
     * Same null-until-set holder for WCDMA; the JSON build checks the strength and identity parts
     * separately.
     */
    private static class MyCellInfoWcdma{
        private android.telephony.CellIdentityWcdma cellIdentityWcdma;
        private android.telephony.CellSignalStrengthWcdma cellSignalStrengthWcdma;

        void setCellSignalStrengthWcdma(android.telephony.CellSignalStrengthWcdma cellSignalStrengthWcdma) {
            this.cellSignalStrengthWcdma = cellSignalStrengthWcdma;
        }

        void setCellIdentityWcdma(android.telephony.CellIdentityWcdma cellIdentityWcdma) {
            this.cellIdentityWcdma = cellIdentityWcdma;
        }

        android.telephony.CellSignalStrengthWcdma getCellSignalStrengthWcdma() {
            return cellSignalStrengthWcdma;
        }

        android.telephony.CellIdentityWcdma getCellIdentityWcdma() {
            return cellIdentityWcdma;
        }

    }

    /**
     * GSM counterpart; its getters are private, which the enclosing class can still call.
     */
    private static class MyCellInfoGsm{
        private android.telephony.CellIdentityGsm cellIdentityGsm;
        private android.telephony.CellSignalStrengthGsm cellSignalStrengthGsm;

        void setCellIdentityGsm(android.telephony.CellIdentityGsm cellIdentityGsm) {
            this.cellIdentityGsm = cellIdentityGsm;
        }

        void setCellSignalStrengthGsm(android.telephony.CellSignalStrengthGsm cellSignalStrengthGsm) {
            this.cellSignalStrengthGsm = cellSignalStrengthGsm;
        }

        private android.telephony.CellSignalStrengthGsm getCellSignalStrengthGsm() {
            return cellSignalStrengthGsm;
        }

        private android.telephony.CellIdentityGsm getCellIdentityGsm() {
            return cellIdentityGsm;
        }

    }

    public int getPsc(){
        return this.psc;
    }

    public int getUarfcn(){
        return this.Uarfcn;
    }

    private void setEarfcn(CellIdentityLte cellIdentityLte){this.earfcn = cellIdentityLte.getEarfcn();}

    private int getEarfcn(){return this.earfcn;}

    private void setSignalAsDbm(int signalsAsDBMString) {this.signalsAsDBMString = signalsAsDBMString;}

    private int getSignalsAsDBM(){return this.signalsAsDBMString;}

    public int getEcgi() {
        return ecgi;
    }

    /**
     * Lowercase hex with no prefix or padding; a negative int prints as its 32-bit two's
     * complement, so -1 gives "ffffffff".
     */
    private String DecToHex(int a) {
        return String.format("%x", a);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a value above 0x7fffffff; getEnodb's
     * trimmed strings have at most six digits, so they fit.
     */
    private int HexToDec(String a) {

            int value =  Integer.parseInt(a, 16);
        return value;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    private void setTacSignal(CellIdentityLte cellIdentityLte) {
        this.tac = cellIdentityLte.getTac();
    }

    private int getTacString() {
        return this.tac;
    }
    private void setPci(CellIdentityLte cellIdentityLte) {
        this.pci = cellIdentityLte.getPci();
    }
    private int getPci() {
        return this.pci;
    }

    public int getLac() {
        return lac;
    }

    public int getCid() {
        return cid;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }


    //*client interface to get updates

    @Override
    public void dataIsReady(DataRadioCallback dataRadioCallback) {
        // Removes the location listener before building the JSON, so one delivery ends the
        // location updates. The JSON goes to the callback passed in, which onUpdateChanged
        // supplies from the field.
        if(locationManagerProvider!=null)
            locationManagerProvider.removeLocationManagerListener();
        dataRadioCallback.getDataRadio(getAllRadioDataAsJson());
    }


    /**
     * Coordinates are stored before the dispatch so the JSON carries this fix. Any exception in
     * storing or delivering removes the listener and is printed, not rethrown.
     */
    @Override
    public void onUpdateChanged(Location location) {
        try {

            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.dataRadio.dataIsReady(this.dataRadioCallback);
        } catch (Exception e) {
            if(locationManagerProvider!=null)
                locationManagerProvider.removeLocationManagerListener();
            e.printStackTrace();
        }
    }

    /**
     * Receives the root JSONObject held by the manager, not a copy.
     */
    public interface DataRadioCallback{
            void getDataRadio(JSONObject callBackData);
    }
}
