/*
 * Roaming stage 3 purchase and blocking-cancel results; Stage3interactor forwards four of them to
 * RoamingInteractor.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface RoamingStage3Interface {

    public void purchaseSucceed(String purchaseNumber);

    void purchaseFailed(String errorMessage, int systemErrorCode);

    void BlockingCancelingRequestSucceed();

    /**
     * Stage3interactor shows a cannot-purchase popup when po is "1" and the number matches the
     * current one once dashes are removed.
     */
    void findUserPoData(String SubscriberNumber, String po);

    void BlockingCancelingFailed();
}
