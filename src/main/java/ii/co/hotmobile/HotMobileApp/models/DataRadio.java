/*
 * Package-private single-method interface that hands implementers a
 * RadioSignalsRequestsManager.DataRadioCallback.
 */
package ii.co.hotmobile.HotMobileApp.models;

interface DataRadio {
    public void dataIsReady(RadioSignalsRequestsManager.DataRadioCallback callback);
}
