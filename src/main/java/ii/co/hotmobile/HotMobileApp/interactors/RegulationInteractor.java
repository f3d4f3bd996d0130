/*
 * Loads a subscriber's regulation items, shows them in a RegulationView and sends back what the
 * user toggled. launch must run first to create the RegulationWs, and setRegulationView must run
 * before a response arrives. The service calls regulationRequestReceived, which filters the items
 * by market code and records each item's starting active state in start. When the user finishes,
 * endButtonClicked compares the items against start and hands the listener a Reg list or null.
 * splitTheRegListAndSendtoServer then sends ordinary items as one batch and each changed special
 * item through an add-offer or disconnect-offer call.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.SpecialReg;
import ii.co.hotmobile.HotMobileApp.fragments.RegulationFragment;
import ii.co.hotmobile.HotMobileApp.models.Reg;
import ii.co.hotmobile.HotMobileApp.models.RegulationItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.network.RegulationWs;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.views.RegulationView;

import java.util.ArrayList;

public class RegulationInteractor implements RegulationWs.RegulationListener, RegulationView.RegulationViewListener {

    private RegulationInteractorListener listener;
    private RegulationWs regulationWs;
    private RegulationView regulationView;
    private Context context;
    /**
     * Items as shown in the view; positions passed to the view callbacks index into this list.
     */
    ArrayList<RegulationItem> regulationPOList;
    private ArrayList<Reg> regulationsList;
    private ArrayList<SpecialReg> specialsList;
    /**
     * Set when one split sent both ordinary and special changes; cleared on a request failure.
     */
    private boolean isBothTypeOfRegulationChanged = false;
    /**
     * Each item's active state when the list was shown, by position; it is the baseline for
     * deciding what changed.
     */
    private boolean[] start;
    private Subscriber subscriber;

    public RegulationInteractor(Context context, RegulationInteractorListener listener) {
        this.listener = listener;
        this.context = context;
    }

    private SubscriberPODetails subscriberPODetails;

    public void launch(Subscriber subscriber, SubscriberPODetails subscriberPODetails) {
        this.subscriber = subscriber;
        regulationWs = new RegulationWs(context, this, subscriber);
        this.subscriberPODetails = subscriberPODetails;
    }

    public void getRegulations(String subScriberId, String poId) {
        AppLoader.show();
        regulationWs.getRegulationForm(subScriberId, poId);
    }

    @Override
    public void regulationRequestFailed(String message) {
        // Any failure clears the both-types flag before analytics are logged and the listener is
        // told.
        if (isBothTypeOfRegulationChanged)
            isBothTypeOfRegulationChanged = false;

        AnalyticsInteractor.sendToAnalytics("Change PO",
                "Errors",
                message, -1L);
        listener.regulationRequestFailed(message);
    }


    @Override
    public void regulationRequestReceived(ArrayList<RegulationItem> regulationList) {
        this.regulationPOList = regulationList;
        filterByType(regulationList);
        // filterByType removes items from this same list object, so the view receives only the
        // kept items.
        setListInView(regulationList);

    }

    private void setListInView(ArrayList<RegulationItem> regulationList) {
            // The start snapshot and the view update are posted to the UI thread, so start is
            // filled only once this runnable has run.
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                public void run() {
                    RegulationInteractor.this.regulationPOList = regulationList;
                    setStartArray(regulationList);
                    regulationView.setData(RegulationInteractor.this, regulationList);
                }
            });


    }

    private void setStartArray(ArrayList<RegulationItem> regulationList) {

        start = new boolean[regulationList.size()];
        for (int i = 0; i < regulationList.size(); i++) {
            start[i] = regulationList.get(i).isActive();

        }
    }

    /**
     * Filters the list in place and returns it. The subscriber's market code decides the filter,
     * or the user's code when the subscriber has none. Individual and Residential Family keep only
     * private items. SoHo Small, or a business account category with a non-null code, keeps only
     * business items. A null or other code keeps everything.
     */
    private ArrayList<RegulationItem> filterByType(ArrayList<RegulationItem> regulationList) {
        String type;
        if (subscriber.getMarketCode() == null)
            type = UserData.getInstance().getUser().getMarketCode();
        else
            type = subscriber.getMarketCode();

        if (type != null && (type.equals("Individual") || type.equals("Residential Family"))) {
            for (int i = 0; i < regulationList.size(); i++) {
                if (!regulationList.get(i).getIsPrivate()) {
                    regulationList.remove(i);
                    // Stepping back after a removal keeps the next element, which has shifted into
                    // index i, from being skipped; e.g. removing index 2 of 5 makes the old index
                    // 3 the new index 2.
                    i--;
                }
            }
        } else if (type != null && (type.equals("SoHo Small") || UserData.getInstance().getUser().getAccountCategory().equals("business"))) {
            for (int i = 0; i < regulationList.size(); i++) {
                if (!regulationList.get(i).getIsBusiness()) {
                    regulationList.remove(i);
                    i--;
                }
            }
        }

        return regulationList;
    }

    public void setRegulation(ArrayList<Reg> regList) {
        regulationWs.setRegulation(regList);
    }

    /**
     * Only analytics are sent here, labelled by whether the listener is the personal-area
     * RegulationFragment.
     */
    @Override
    public void regulationSetRequestReceived() {
        if (listener instanceof RegulationFragment) {
            AnalyticsInteractor.sendToAnalytics("Regulation -Personal Area",
                    "Regulation Approved",
                    "", -1L);
        } else {
            AnalyticsInteractor.sendToAnalytics("Regulation -Change PO",
                    "Regulation Approved",
                    "", -1L);
        }
    }

    @Override
    public void regulationSetRequestFailed() {

    }

    public void setRegulationView(RegulationView regulationView) {
        this.regulationView = regulationView;
    }

    @Override
    public void onRegulationEnabled(int position) {
        // A warning dialog is shown unless the item's display flag is the string "0", and only
        // when a context is set.
        if (!regulationPOList.get(position).getIsDisplayOpenwarningText().equals("0"))
            if (context != null) {

                listener.showDialogRegulation(regulationPOList.get(position).getOpenwarningText(),Strings.getInstance().getString("ChangePoThirdScreenRegulationWarningPopupBtnTitle"));

            }

    }

    @Override
    public void onRegulationDisabled(int position) {
        if (!regulationPOList.get(position).getIsDisplayClosewarningText().equals("0"))
            if (context != null) {
                listener.showDialogRegulation(regulationPOList.get(position).getCloseWarningText(),Strings.getInstance().getString("ChangePoThirdScreenRegulationWarningPopupBtnTitle"));
            }
    }

    @Override
    public void onInfoButtonClicked(int position) {
        if (context == null) {
            return;
        }
        listener.showDialogRegulation(regulationPOList.get(position).getHelpDetails(),Strings.getInstance().getString("ChangePoThirdScreenRegulationInfoPopupBtnTitle"));
    }

    @Override
    public void endButtonClicked(ArrayList<RegulationItem> itemArrayList) {

        // Positions are matched by index to start, so the list must keep the order the view was
        // given. A single differing item sends the whole list.
        for (int i = 0; i < itemArrayList.size(); i++) {
            if (start[i] != itemArrayList.get(i).isActive()) { //new state differs from start state for at least one regulation
                sendRegulationToServer(itemArrayList, true);
                return;
            }
        }
        sendRegulationToServer(itemArrayList, false);
    }

    /**
     * With shouldSend, every item, changed or not, becomes a Reg and has its On/Off state logged
     * to analytics before the list goes to the listener. Without shouldSend the listener gets
     * null.
     */
    private void sendRegulationToServer(ArrayList<RegulationItem> itemArrayList, boolean shouldSend) {
        ArrayList<Reg> regList = new ArrayList<>();
        if (shouldSend) {

            for (RegulationItem regulationItem : itemArrayList) {

                regList.add(new Reg(regulationItem.getTechnicalName(), regulationItem.getIsReversLogic(), regulationItem.isActive(), regulationItem.getIsRegulationSpecialItem(), regulationItem.getOfferID()));
                String analRegName = regulationItem.getTechnicalName();
                String analRegTurned = regulationItem.isActive() ? "On" : "Off";

                AnalyticsInteractor.sendToAnalytics("Regulation -Personal Area",
                        analRegName,
                        analRegTurned, -1L);

            }
            listener.regulationEndButtonClicked(regList);


        } else {
            listener.regulationEndButtonClicked(null);
        }


    }

    /**
     * Needs start from the shown list, matched by index to regList. Each item gets a changed flag
     * from start, and special items become SpecialReg objects. Ordinary items go in one request
     * only if at least one changed, while specials go one request per changed item. The both-types
     * flag is set only when both kinds went out.
     */
    public void splitTheRegListAndSendtoServer(ArrayList<Reg> regList, String subscriberPhoneNumber) {
        regulationsList = new ArrayList<>();
        specialsList = new ArrayList<>();

        for (int i = 0; i < regList.size(); i++) {
            boolean hasChanged = (start[i] != regList.get(i).isActive());

            if (regList.get(i).isSpecialItem()) {
                SpecialReg specialReg = new SpecialReg(regList.get(i).getName(), regList.get(i).getOfferID(), regList.get(i).isReverse(), regList.get(i).isActive());
                specialReg.setChanged(hasChanged);
                specialsList.add(specialReg);
            } else {

                regList.get(i).setChanged(hasChanged);
                regulationsList.add(regList.get(i));
            }
        }
        boolean isRegListToSendToServer = shouldSendUnFlagedRegulations(regulationsList);
        if (isRegListToSendToServer)
            sendRegListToServer(regulationsList);
        boolean isFlaggedRegulationsSendThroughService = sendRegulationFlagsToServer(specialsList, subscriberPhoneNumber);
        if (isFlaggedRegulationsSendThroughService && isRegListToSendToServer)
            isBothTypeOfRegulationChanged = true;
    }

    private boolean sendRegulationFlagsToServer(ArrayList<SpecialReg> specialsList, String subscriberPhoneNumber) {

        Boolean isSendThroughService = false;
        for (int i = 0; i < specialsList.size(); i++) {
            if (shouldSendFlagedRegulationItem(specialsList.get(i))) {
                isSendThroughService = true;
                // The loader is shown once for each special request sent.
                AppLoader.show();

                if (shouldSendToAddOffer(specialsList.get(i)))
                    regulationWs.sendSpecialToAddOfferMethodInServer(specialsList.get(i), subscriberPhoneNumber);
                else
                    regulationWs.sendSpecialToDisconnectOfferMethodInServer(specialsList.get(i));

            }
        }

        return isSendThroughService;
    }

    private boolean shouldSendUnFlagedRegulations(ArrayList<Reg> regulationsList) {
        for (Reg regulationItem : regulationsList) {
            if (regulationItem.isChanged())
                return true;
        }
        return false;
    }

    private boolean shouldSendFlagedRegulationItem(SpecialReg specialRegItem) {
        if (specialRegItem.isChanged())
            return true;

        return false;
    }

    private void sendRegListToServer(ArrayList<Reg> regulationsList) {
        AppLoader.show();
        regulationWs.setRegulation(regulationsList);
    }

    /**
     * Reverse logic flips the meaning of active. Active and not reversed, or inactive and
     * reversed, goes to the add-offer call; the other two combinations disconnect.
     */
    private boolean shouldSendToAddOffer(SpecialReg item) {
        if ((item.isActive() && !item.isReverse()) || (
                (!item.isActive() && item.isReverse())))
            return true;
        else
            return false;
    }

    /**
     * regulationEndButtonClicked receives null when no item changed from its starting state.
     */
    public interface RegulationInteractorListener {
        void goBack();

        void showDialogRegulation(String toolTipText,String regulationDialogPrimaryTitle);

        void regulationEndButtonClicked(ArrayList<Reg> newRegulationList);

        void regulationRequestFailed(String message);
    }

    @Override
    public void onRegulationChangedSuccess() {
        // After a successful change, the personal-area fragment gets a confirmation popup and the
        // loader is hidden; any other listener is asked to go back.
        if ((listener instanceof RegulationFragment)) {

            DialogManager.showMessagePopUp(MainActivity.getInstance(), Strings.getInstance().getString(StringName.Regulation_popup_change_request));
            AppLoader.hide();
        } else {
            listener.goBack();
        }
    }
}
